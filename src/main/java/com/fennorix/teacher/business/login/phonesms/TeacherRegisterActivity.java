/*
 * Screen where a teacher signs up with a phone number, a picture code, an SMS code and an optional
 * invite code. onCreate builds the presenter, image loader and countdown timer, then wires the
 * input and click listeners. The flow goes from requestSmsCode to the presenter, and back through
 * startCountdown or onSmsCodeFail. It then goes from onApplySubmitted to register2, and back
 * through onRegisterSuccess or onRegisterFail. Several callbacks change the same state: the
 * enabled state of the SMS button, the picture-code image, and the integralDialog, which is
 * created once and dropped before the screen is left. On success the screen closes and opens
 * SmsLoginActivity with the entered phone, the SMS code and the returned token.
 */
package com.fennorix.teacher.business.login.phonesms;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import de.greenrobot.event.EventBus;
import com.fennorix.android.util.StringUtil;
import com.fennorix.android.util.TimerUtil;
import com.fennorix.android.util.Util;
import com.fennorix.teacher.R;
import com.fennorix.teacher.business.common.http.ResBox;
import com.fennorix.teacher.business.login.smslogin.SmsLoginActivity;
import com.fennorix.teacher.business.util.ActivityUtils;
import com.fennorix.teacher.business.util.LoaderImage;
import com.fennorix.teacher.business.widget.IntegralDialog;
import com.fennorix.teacher.business.widget.TeacherNavigationBar;
import com.fennorix.teacher.cbusiness.common.base.BaseActivity;
import com.fennorix.teacher.common.constant.EduEvent;

/**
 * 手机号验证
 */
public class TeacherRegisterActivity extends BaseActivity implements View.OnClickListener, PhoneSmsCheckInterface {
    @Bind(R.id.iv_picture_code)
    ImageView ivPictureCode;
    @Bind(R.id.et_sms)
    EditText etSms;
    @Bind(R.id.btn_get_sms_code)
    Button btnGetSmsCode;
    @Bind(R.id.rel_picture_code)
    RelativeLayout rlPictureCode;
    @Bind(R.id.title_view)
    TeacherNavigationBar mTNBTitle;
    @Bind(R.id.btn_register)
    Button btnRegister;
    @Bind(R.id.et_phone)
    EditText etPhone;
    @Bind(R.id.tv_register_login)
    TextView mTvlogin;
    @Bind(R.id.et_picture_code)
    EditText etPictureCode;
    @Bind(R.id.et_invite)
    EditText etInvite;

    private PhoneSmsCheckPresenter presenter;
    private IntegralDialog integralDialog;//积分弹窗
    private TextView tvPhone;
    /**
     * Starts true so the picture-code row is revealed and loaded on the first phone edit only;
     * afterTextChanged clears it.
     */
    private boolean pictureCodeNeeded = true;
    private TimerUtil timerUtil;
    private LoaderImage loaderImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_register);
        initViews();
        initData();
        // Listeners are attached after initData, so the presenter, image loader and timer already
        // exist when the first event can fire.
        showNetworkError2();
    }

    private void initViews() {
    }

    private void initData() {
        presenter = new PhoneSmsCheckPresenter(this);
        // The view must be attached before any request, because the presenter delivers every
        // result through getView().
        presenter.attachView(this);
        loaderImage = new LoaderImage(this);

        // The tick callback keeps the button disabled and shows the remaining time, and the
        // timeout callback re-enables it as a resend button. The countdown is started by
        // startCountdown with 60000 and 1000.
        timerUtil = new TimerUtil(this, new TimerUtil.OvertimeTask() {
            @Override
            public void onTimeout() {
                btnGetSmsCode.setEnabled(true);
                btnGetSmsCode.setText("重新发送");
            }
        }, new TimerUtil.EverytimeTask() {
            @Override
            public void onTick(int duration) {
                btnGetSmsCode.setEnabled(false);
                // The label counts down from 60: if duration is 15, the button reads 45秒后重试.
                btnGetSmsCode.setText((60 - duration) + "秒后重试");
            }
        });
    }


    //设置输入和点击监听
    private void showNetworkError2() {
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String phone = etPhone.getText().toString().trim();
                // An empty or blank phone leaves the register button as it was; only a non-empty
                // value toggles it. Eleven or more characters enable it, so "138" disables it and
                // "13800000000" enables it.
                if (!Util.isEmptyString(phone)) {
                    if (phone.length() >= 11) {
                        btnRegister.setEnabled(true);
                    } else {
                        btnRegister.setEnabled(false);
                    }
                }
                // This runs on the first text change of any kind, so the picture-code row appears
                // and loads once, even if the phone is still incomplete.
                if (pictureCodeNeeded) {
                    rlPictureCode.setVisibility(View.VISIBLE);
                    loadPictureCode();
                    pictureCodeNeeded = false;
                }
            }
        });
        //返回按钮
        mTNBTitle.setBtnBackClick(new TeacherNavigationBar.OnLeftClickListener() {
            @Override
            public void onLeftClick() {
                // Dismissing and dropping the integral dialog before finish keeps it from being
                // shown on a finished activity.
                if (integralDialog != null) {
                    integralDialog.dismiss();
                    integralDialog = null;
                }

                finish();
            }
        });

        // The same handler serves all four views and branches on the clicked id in onClick.
        ivPictureCode.setOnClickListener(this);
        mTvlogin.setOnClickListener(this);
        btnRegister.setOnClickListener(this);
        btnGetSmsCode.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_register://注册
                onApplySubmitted();
                break;
            case R.id.tv_phone://拨打电话
                dialPhone(tvPhone.getText().toString());
                break;
            case R.id.iv_picture_code://图片验证码
                loadPictureCode();
                break;
            case R.id.btn_get_sms_code://获取短信验证码
                requestSmsCode();

                break;
            // tv_login lives inside the integral dialog, and showIntegralDialog wires it to this
            // listener. It shares the path to the SMS login screen with the register-page login
            // link.
            case R.id.tv_login://登录
            case R.id.tv_register_login:
                if (integralDialog != null) {
                    integralDialog.dismiss();
                    integralDialog = null;
                }
                ActivityUtils.startActivity(this, SmsLoginActivity.class);
                finish();
                break;
            default:
                break;
        }
    }


    //教师注册成功
    @Override
    public void onRegisterSuccess(String sessionToken, String userId) {
        dismissLoadingDialog();
        //注册成功后跳转
        EduEvent eduEvent = new EduEvent(EduEvent.CLOSE_LOGIN);
        EventBus.getDefault().post(eduEvent);
        //去短信登录界面
        Intent intent2 = new Intent(this, SmsLoginActivity.class);
        // The SMS login screen receives type 1 plus the trimmed phone and SMS code as typed here,
        // and the token and user id from the server.
        intent2.putExtra("type", 1);
        intent2.putExtra("bindphone", etPhone.getText().toString().trim());
        intent2.putExtra("smsCode", etSms.getText().toString().trim());
        intent2.putExtra("sessionToken", sessionToken);
        intent2.putExtra("userId", userId);
        startActivity(intent2);
        finish();
    }


    //教师注册失败
    @Override
    public void onRegisterFail(String msg) {
        dismissLoadingDialog();
        showToastMessage(msg);
    }

    @Override
    public void onSmsCodeFail(String msg) {
        dismissLoadingDialog();
        // A failed SMS request re-enables the button and fetches a new picture code, so the user
        // enters a fresh code before retrying.
        btnGetSmsCode.setEnabled(true);
        loadPictureCode();
    }

    @Override
    public void startCountdown() {
        dismissLoadingDialog();
        // The loading dialog from requestSmsCode is closed first, and the button, already disabled
        // by requestSmsCode, stays disabled through the ticks.
        timerUtil.startTimer(60000, 1000);
    }


    //弹出积分弹窗
    @Override
    public void showIntegralDialog() {
        // The dialog is built once and reused. Its login link is routed to onClick only at
        // creation, so a reused instance keeps that listener.
        if (integralDialog == null) {
            integralDialog = new IntegralDialog(this, 19);
            integralDialog.findViewById(R.id.tv_login).setOnClickListener(this);
        }

        integralDialog.show();
    }

    /**
     * 停止倒计时
     */
    public void cancelTimer() {
        if (timerUtil != null) {
            timerUtil.stopTimer();
        }
    }


    /**
     * 加载图片验证码
     */
    private void loadPictureCode() {
        if (loaderImage != null) {
            // The image is disabled while loading so taps cannot start overlapping loads. All four
            // loader outcomes, except start, re-enable it, including failure and cancellation.
            ivPictureCode.setEnabled(false);
            // The cache is cleared first because the same address from getCorrectCode is requested
            // on every reload.
            LoaderImage.clearCache();
            loaderImage.displayUsingDisplayOptions(ivPictureCode, ResBox.getInstance().getCorrectCode(), new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    ivPictureCode.setEnabled(true);
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                    ivPictureCode.setEnabled(true);
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                    ivPictureCode.setEnabled(true);
                }
            });
        }
    }


    //点击获取短信验证码
    public void requestSmsCode() {
        String phone = etPhone.getText().toString();
        //判断手机号码是否为空
        if (Util.isEmptyString(phone)) {
            showToastMessage("手机号不能为空");
            return;
        } else if (!StringUtil.isPhoneNumber(phone)) {
            showToastMessage("请输入正确的手机号");
            return;
        }
        String pictureCode = etPictureCode.getText().toString();
        //在输入短信验证码之前输入的图片验证码不能为空
        if (Util.isEmptyString(pictureCode)) {
            showToastMessage("您还没有填写验证码");
            return;
        }else if(pictureCode.length()<4){
            showToastMessage("图片验证码不正确");
            return;
        }
        //申请短信验证码
        showLoadingDialog("获取短信验证码...");
        presenter.verifySmsCode(phone,pictureCode);
        // The button is disabled right after sending. onSmsCodeFail or the timer's timeout
        // re-enables it.
        btnGetSmsCode.setEnabled(false);
    }

    public void dialPhone(String number) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
        // NEW_TASK is set on the dial intent before starting the dialer.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }


    //注册按钮的点击
    public void onApplySubmitted() {
        String phone = etPhone.getText().toString();
        //判断手机号码是否为空
        if (Util.isEmptyString(phone)) {
            showToastMessage("手机号不能为空");
            return;
        }
        String smsCode = etSms.getText().toString();
        //判断短信验证码是否为空
        if (Util.isEmptyString(smsCode)) {
            showToastMessage("短信验证码不能为空");
            return;
        } else if (smsCode.length() < 6) {
            showToastMessage("短信验证码不正确");
            return;
        }

        String inviteCode = etInvite.getText().toString().trim();

        showLoadingDialog("正在注册...");

        //注册
        presenter.register2(phone, smsCode, inviteCode);
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The timer is stopped here so it no longer ticks after the activity is destroyed.
        cancelTimer();
    }
}
