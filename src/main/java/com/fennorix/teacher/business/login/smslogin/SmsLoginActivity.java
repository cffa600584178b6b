/*
 * Drives the SMS-code login screen and hands the server work to SmsLoginPresenter, which reports
 * back through SmsLoginView. onCreate builds the resend countdown, the presenter and the image
 * loader, then attaches click and text listeners; the first phone edit reveals the picture-code
 * row and loads its image. Requesting an SMS code validates the input, disables the send button
 * and, on success, starts a 60-second countdown. Login by SMS code, or by WeChat or QQ
 * authorization through ShareSDK, leads to onLoginSucceeded, which asks the presenter for the user
 * record; on success the flow ends in onApplySubmitted or onNeedPerfectInfo.
 */
package com.fennorix.teacher.business.login.smslogin;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import de.greenrobot.event.EventBus;
import com.fennorix.android.util.ABAppUtil;
import com.fennorix.android.util.StringUtil;
import com.fennorix.android.util.TimerUtil;
import com.fennorix.android.util.Util;
import com.fennorix.teacher.R;
import com.fennorix.teacher.business.common.http.ResBox;
import com.fennorix.teacher.business.login.LoginActivity;
import com.fennorix.teacher.business.login.WXBusinessInfo;
import com.fennorix.teacher.business.login.phonesms.TeacherRegisterActivity;
import com.fennorix.teacher.business.myinfo.editor.PerfectUserInfoActivity;
import com.fennorix.teacher.business.util.ActivityUtils;
import com.fennorix.teacher.business.util.LoaderImage;
import com.fennorix.teacher.cbusiness.common.base.BaseActivity;
import com.fennorix.teacher.common.constant.EduEvent;

import java.util.HashMap;

public class SmsLoginActivity extends BaseActivity implements View.OnClickListener, SmsLoginView {
    @Bind(R.id.et_phone)
    EditText etPhone;
    @Bind(R.id.et_sms)
    EditText etSms;
    @Bind(R.id.btn_login)
    Button mBtnLogin;
    @Bind(R.id.rel_picture_code)
    RelativeLayout rlPictureCode;
    @Bind(R.id.iv_picture_code)
    ImageView ivPictureCode;
    @Bind(R.id.btn_get_sms_code)
    Button btnGetSmsCode;
    @Bind(R.id.et_picture_code)
    EditText etPictureCode;
    /**
     * Makes sure the picture-code row is shown and loaded only on the first phone edit, not on
     * every keystroke.
     */
    private boolean firstPhoneInput = true;
    private Gson gson;
    private TimerUtil timerUtil;
    private LoaderImage loaderImage;
    private SmsLoginPresenter presenter = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sms_login);
        // Order matters here. initData must create the presenter before its shortcut calls
        // onLoginSucceeded. Because initListeners runs last, the phone text set from the intent
        // does not trigger the text watcher or the picture-code load.
        initTimer();
        initData();
        initListeners();
    }

    private void initData() {
        gson = new Gson();
        presenter = new SmsLoginPresenter(getApplicationContext(), this);
        loaderImage = new LoaderImage(this);
        // A "type" extra of 1 means the caller already holds a session: the phone and SMS code are
        // filled in from the extras, and the user fetch starts at once with the passed
        // sessionToken and userId, skipping the SMS login request. Any other value, including a
        // missing extra (default 0), leaves the form empty.
        if(getIntent().getIntExtra("type",0)==1){
            etSms.setText(getIntent().getStringExtra("smsCode"));
            etPhone.setText(getIntent().getStringExtra("bindphone"));
            showLoading("登陆中...");
            onLoginSucceeded(getIntent().getStringExtra("sessionToken"),Util.toLong(getIntent().getStringExtra("userId")));

        }
    }

    private void initTimer() {
        timerUtil = new TimerUtil(this, new TimerUtil.OvertimeTask() {
            @Override
            public void onTimeout() {
                // When the countdown ends, the button is re-enabled and relabelled for a resend.
                btnGetSmsCode.setEnabled(true);
                btnGetSmsCode.setText("重新发送");
            }
        }, new TimerUtil.EverytimeTask() {
            @Override
            public void onTick(int seconds) {
                // The label counts down as 60 minus the tick value, so a tick of 15 shows 45. The
                // 60 matches the 60000 ms passed to startTimer in onSmsCodeSent, and the button
                // stays disabled on every tick until onTimeout runs.
                btnGetSmsCode.setEnabled(false);
                btnGetSmsCode.setText((60 - seconds) + "秒后重试");
            }
        });
    }

    private void initListeners() {
        setViewClickListener(R.id.btn_login, this);
        setViewClickListener(R.id.btn_register, this);
        setViewClickListener(R.id.btn_get_sms_code, this);
        setViewClickListener(R.id.iv_QQ, this);
        setViewClickListener(R.id.iv_WX, this);
        setViewClickListener(R.id.tv_login, this);
        // The picture-code image is its own click target; tapping it reloads the code through
        // loadPictureCode.
        ivPictureCode.setOnClickListener(this);
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Login is enabled only when the trimmed phone has at least 11 characters, so 10
                // digits disable it. An empty field matches neither branch, so clearing the text
                // keeps whatever state the button had.
                String phone = etPhone.getText().toString().trim();
                if (!Util.isEmptyString(phone)) {
                    if (phone.length() >= 11) {
                        mBtnLogin.setEnabled(true);
                    } else {
                        mBtnLogin.setEnabled(false);
                    }
                }
                if (firstPhoneInput) {
                    rlPictureCode.setVisibility(View.VISIBLE);
                    loadPictureCode();
                    firstPhoneInput = false;
                }
            }
        });
    }

    /**
     * The image is disabled while loading so that repeated taps cannot start overlapping loads.
     * The failed, complete and cancelled outcomes re-enable it, while the started callback does
     * nothing. The cache is cleared before each display, which happens on the first phone edit, on
     * each image tap and after a failed SMS request. Nothing happens while loaderImage is null.
     */
    private void loadPictureCode() {
        if (loaderImage != null) {
            ivPictureCode.setEnabled(false);
            LoaderImage.clearCache();
            loaderImage.displayUsingDisplayOptions(ivPictureCode, ResBox.getInstance()
                    .getCorrectCode(), new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {

                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    ivPictureCode.setEnabled(true);
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    ivPictureCode.setEnabled(true);
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                    ivPictureCode.setEnabled(true);
                }
            });
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                ABAppUtil.hideSoftInput(this);
                presenter.login();
                break;

            // Register opens TeacherRegisterActivity and closes this screen, whereas tv_login only
            // closes it.
            case R.id.btn_register:
                ActivityUtils.startActivity(this, TeacherRegisterActivity.class);
                finish();
                break;
            case R.id.iv_picture_code:
                loadPictureCode();
                break;
            // The numbers passed here feed loginByThirdParty, which treats 1 as WeChat and any
            // other value as QQ.
            case R.id.iv_QQ:
                showCancelableLoading("QQ登录中...");
                loginByThirdParty(2);
                break;
            case R.id.iv_WX:
                showCancelableLoading("微信登录中...");
                loginByThirdParty(1);
                break;
            case R.id.btn_get_sms_code:
                requestSmsCode();
                break;
            case R.id.tv_login:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 第三方登录
     */
    private void loginByThirdParty(final int type) {
        // The result listener is attached before showUser(null) starts the platform request. Any
        // authorization still reported valid is removed first. Results arrive through the
        // listener, which posts the WeChat call to the UI thread and calls the presenter directly
        // for QQ.
        Platform plat = null;
        if (type == 1) {//微信
            plat = ShareSDK.getPlatform(Wechat.NAME);
        } else {//qq
            plat = ShareSDK.getPlatform(QQ.NAME);
        }
        plat.setPlatformActionListener(new PlatformActionListener() {

            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
                // For WeChat, the platform's exported data is parsed by Gson into WXBusinessInfo,
                // which supplies the openid, unionid, token, nickname and icon.
                String openid = platform.getDb().exportData();
                if (type == 1) {
                    final WXBusinessInfo info = gson.fromJson(openid, WXBusinessInfo.class);

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            presenter.loginByThirdParty("wx",
                                    info.getOpenid(), info.getUnionid(), info.getToken(),
                                    info.getNickname(), info.getIcon(), 1);
                        }
                    });
                } else {
                    // For QQ, the fields come from the result map, and userID is sent as both
                    // openId and unionId; userType is 1 on both paths.
                    presenter.loginByThirdParty("qq", Util.toStringValue(hashMap.get("userID")), Util.toStringValue(hashMap.get("userID")),
                            Util.toStringValue(hashMap.get("token")), Util.toStringValue(hashMap.get("nickname")), Util.toStringValue(hashMap.get("icon")), 1);
                }
            }

            @Override
            public void onError(Platform platform, int action, Throwable throwable) {
                // Error and cancel both dismiss the cancelable loading shown in onClick and report
                // the outcome with a toast.
                dismissLoading();
                showToast("登录失败，请重试！");
            }

            @Override
            public void onCancel(Platform platform, int action) {
                dismissLoading();
                showToast("取消登录！");
            }
        });
        plat.SSOSetting(false);

        if (plat.isAuthValid()) {
            plat.removeAccount(true);
        }
        plat.showUser(null);
    }

    /**
     * The checks run in order and stop at the first problem: an empty phone, a phone failing
     * StringUtil.isPhoneNumber, an empty picture code, then a picture code shorter than 4
     * characters (for example, "ab3" is rejected). Only after all four pass is the request sent.
     */
    public void requestSmsCode() {
        String strPhone = this.etPhone.getText().toString();
        if (Util.isEmptyString(strPhone)) {
            showToast("手机号不能为空");
            return;
        } else {
            if (!StringUtil.isPhoneNumber(strPhone)) {
                showToast("请输入正确的手机号");
                return;
            }
        }
        String pictureCode = this.etPictureCode.getText().toString();
        if (Util.isEmptyString(pictureCode)) {
            showToast("您还没有填写验证码");
            return;
        } else {
            if (pictureCode.length() < 4) {
                showToast("图片验证码不正确");
                return;
            }
        }
        showLoading("获取短信验证码...");
        presenter.requestSmsCode(strPhone, pictureCode);
        // The send button stays disabled while the request is pending. onSmsCodeFailed re-enables
        // it; on success, the countdown keeps it disabled until it times out.
        btnGetSmsCode.setEnabled(false);
    }


    /**
     * Called by the presenter when third-party login fails with result code 40000.
     */
    @Override
    public void showBindPhoneDialog(String msg) {
        showAlert(msg);
    }

    @Override
    public String getPhone() {
        return this.etPhone.getText().toString();
    }

    @Override
    public String getSmsCode() {
        return this.etSms.getText().toString();
    }

    /**
     * A failed send re-enables the button and reloads the picture code, so the user enters a new
     * one before retrying.
     */
    @Override
    public void onSmsCodeFailed(String msg) {
        dismissLoading();
        showToast(msg);
        btnGetSmsCode.setEnabled(true);
        loadPictureCode();
    }

    @Override
    public void onSmsCodeSent() {
        dismissLoading();
        // Runs for 60000 ms with a 1000 ms tick, matching the 60 used in the tick label.
        timerUtil.startTimer(60000L, 1000);
    }

    /**
     * The static LoginActivity.loginListener is notified once and then cleared so it cannot fire
     * again. Events then ask other screens to refresh the user text and close the login flow, and
     * this activity finishes.
     */
    @Override
    public void onApplySubmitted() {
        if (LoginActivity.loginListener != null) {
            LoginActivity.loginListener.onLoginCompleted();
            LoginActivity.loginListener = null;
        }
        EduEvent expEvent = new EduEvent(EduEvent.UPDATE_MYSELF_TEXT);
        EventBus.getDefault().post(expEvent);
        EduEvent evenstartPage = new EduEvent(EduEvent.CLOSE_LOGIN);
        EventBus.getDefault().post(evenstartPage);
        dismissLoading();
        finish();
    }

    /**
     * Instead of being notified here, the pending listener is handed to PerfectUserInfoActivity,
     * which receives the phone as the "bindphone" extra.
     */
    @Override
    public void onNeedPerfectInfo(String phone) {
        EduEvent evenstartPage = new EduEvent(EduEvent.CLOSE_LOGIN);
        EventBus.getDefault().post(evenstartPage);
        dismissLoading();
        if (LoginActivity.loginListener != null) {
            PerfectUserInfoActivity.loginListener = LoginActivity.loginListener;
            LoginActivity.loginListener = null;
        }
        Intent intent = new Intent(SmsLoginActivity.this, PerfectUserInfoActivity.class);
        intent.putExtra("bindphone", phone);
        startActivity(intent);
        finish();
    }

    /**
     * This is the common landing point for SMS login, third-party login and the intent shortcut in
     * initData. Loading stays visible while the presenter fetches the user record.
     */
    @Override
    public void onLoginSucceeded(String sessionToken, long userId) {
        presenter.fetchUserInfo(userId, sessionToken);
    }
}
