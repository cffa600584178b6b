/*
 * Binds a phone number to the account in three steps: a picture captcha, an SMS code and a final
 * submit. onCreate wires the views, builds the 60-second SMS countdown and loads the first captcha
 * image. requestSmsCode and onApplySubmitted repeat the same local checks on phone and captcha
 * length before calling the server. The SMS request starts the countdown only when it succeeds. A
 * successful bind stores the phone in Token, returns it to the caller and closes the screen.
 */
package com.fennorix.teacher.business.myinfo.editor;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.fennorix.android.util.TimerUtil;
import com.fennorix.android.util.Util;
import com.fennorix.teacher.R;
import com.fennorix.teacher.business.common.http.ApiHttpClient;
import com.fennorix.teacher.business.common.http.HttpResponse;
import com.fennorix.teacher.business.common.http.HttpResponseHandler;
import com.fennorix.teacher.business.common.http.ResBox;
import com.fennorix.teacher.business.common.http.Token;
import com.fennorix.teacher.business.util.LoaderImage;
import com.fennorix.teacher.business.widget.ContainsEmojiEditText;
import com.fennorix.teacher.business.widget.IntegralDialog;
import com.fennorix.teacher.cbusiness.common.base.BaseActivity;

// 绑定手机
public class BindingphoneActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Shown once the phone field reaches 11 characters; this file only ever makes it visible.
     */
    private RelativeLayout phoneHintLayout;

    private ContainsEmojiEditText phoneEdit;

    private ContainsEmojiEditText pictureCodeEdit;

    private ImageView pictureCodeImage;

    private ContainsEmojiEditText smsCodeEdit;

    private TextView getSmsText;

    private Button bindPhoneButton;

    private Button cancelButton;
    
    private TimerUtil smsTimer;
    
    /**
     * Stays null until initTimer runs; refreshPictureCode does nothing while it is null, which is
     * why initTimer precedes it in onCreate.
     */
    private LoaderImage imageLoader = null;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_bindingphone);
        initViews();
        initTimer();
        refreshPictureCode();
    }

    private void initViews() {
        phoneHintLayout = (RelativeLayout) findViewById(R.id.relativeLayout6);
        phoneEdit = (ContainsEmojiEditText) findViewById(R.id.cee_phone_edit);
        phoneEdit.addTextChangedListener(new TextWatcher() {
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // A lone first character other than "1" is wiped, e.g. typing "5" clears the
                // field. The setText("") re-enters this watcher with length 0, which matches
                // neither branch. Text pasted in longer than one character skips the check.
                String phone = phoneEdit.getText().toString();
                if (phone.length() == 1) {
                    if (!"1".equals(phone)) {
                        phoneEdit.setText("");
                    }
                } else if (phone.length() >= 11) {
                    phoneHintLayout.setVisibility(View.VISIBLE);
                }
            }
        });
        pictureCodeEdit = (ContainsEmojiEditText) findViewById(R.id.cee_picture_code_edit);
        pictureCodeImage = (ImageView) findViewById(R.id.iv_picture_code);
        pictureCodeImage.setOnClickListener(this);
        smsCodeEdit = (ContainsEmojiEditText) findViewById(R.id.cee_sms_code_edit);
        getSmsText = (TextView) findViewById(R.id.tv_get_sms);
        getSmsText.setOnClickListener(this);
        bindPhoneButton = (Button) findViewById(R.id.btn_binding_phone);
        bindPhoneButton.setOnClickListener(this);
        cancelButton = (Button) findViewById(R.id.btn_cancel);
        cancelButton.setOnClickListener(this);
    }

    private void initTimer() {
        // 处理图形验证码
        imageLoader = new LoaderImage(this);
        // The label shows 60 minus times, e.g. times 15 shows "45", and stays disabled. On timeout
        // the link is re-enabled with retry text.
        smsTimer = new TimerUtil(this, new TimerUtil.OvertimeTask() {
            @Override
            public void onTimeout() {
                getSmsText.setEnabled(true);
                getSmsText.setText("重新获取验证码");
            }
        }, new TimerUtil.EverytimeTask() {
            @Override
            public void onTick(int times) {
                getSmsText.setEnabled(false);
                getSmsText.setText((60 - times) + "");
            }
        });
    }
    
    /**
     * The image is disabled while loading so repeated taps do not stack requests, and every end
     * state re-enables it. The captcha URL is the same on each call, so the cache is cleared first
     * to fetch a new picture.
     */
    private void refreshPictureCode() {
        if (imageLoader != null) {
            pictureCodeImage.setEnabled(false);
            LoaderImage.clearCache();
            imageLoader.displayUsingDisplayOptions(pictureCodeImage, ResBox.getInstance().getCorrectCode(), new ImageLoadingListener() {
                
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                }
                
                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    pictureCodeImage.setEnabled(true);
                }
                
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    pictureCodeImage.setEnabled(true);
                }
                
                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                    pictureCodeImage.setEnabled(true);
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_cancel:
            finish();
            break;

        case R.id.btn_binding_phone:
            onApplySubmitted();
            break;
            
        case R.id.iv_picture_code:
            refreshPictureCode();
            break;
            
        case R.id.tv_get_sms:
            requestSmsCode();
            break;

        default:
            break;
        }
    }
    
    public void requestSmsCode() {
        // Phone must be non-empty and at least 11 characters, longer passes; the captcha must be
        // at least 4 characters. The first failed check shows its message and stops.
        final String phone = phoneEdit.getText().toString();
        if (Util.isEmptyString(phone)) {
            showMessage("手机号不能为空");
            return;
        }
        if (phone.length() < 11) {
            showMessage("请输入正确的手机号码");
            return;
        }
        final String pictureCode = pictureCodeEdit.getText().toString();
        if (Util.isEmptyString(pictureCode)) {
            showMessage("图片验证码不能为空");
            return;
        }
        if (pictureCode.length() < 4) {
            showMessage("图片验证码不正确");
            return;
        }
        RequestParams params = ResBox.commonRequestParams();
        params.put("phone", phone);
        params.put("devtoken", Token.getDeviceId());
        params.put("code", pictureCode);
        params.put("smsType", 2);
        ApiHttpClient.get(this, ResBox.getInstance().getSmsCode(), params, new HttpResponseHandler() {
            
            @Override
            public void onStart() {
                super.onStart();
                // Disabled while the request is pending to block double taps; success leaves it
                // disabled for the countdown, failure re-enables it.
                getSmsText.setEnabled(false);
            }
            
            @Override
            public void onRequestSuccess(HttpResponse response) {
                // Starts the countdown with a 60000 ms total and 1000 ms steps.
                smsTimer.startTimer(60000L, 1000);
            }
            
            @Override
            public void onRequestFail(HttpResponse response) {
                super.onRequestFail(response);
                // The server code "100101" opens an IntegralDialog instead of showing the response
                // message.
                if ("100101".equals(response.getResCode())) {
                    IntegralDialog integralDialog = new IntegralDialog(BindingphoneActivity.this, 14);
                    integralDialog.show();
                } else {
                    showMessage(response.getResMsg());
                }
                getSmsText.setEnabled(true);
            }
        });
    }
    
    // 绑定手机
    private void onApplySubmitted() {
        // Repeats requestSmsCode's phone and captcha checks, then requires an SMS code of at least
        // 6 characters. Only phone and smsCode are sent; the captcha text is not part of this
        // request.
        final String phone = phoneEdit.getText().toString();
        if (Util.isEmptyString(phone)) {
            showMessage("手机号不能为空");
            return;
        }
        if (phone.length() < 11) {
            showMessage("请输入正确的手机号码");
            return;
        }
        final String pictureCode = pictureCodeEdit.getText().toString();
        if (Util.isEmptyString(pictureCode)) {
            showMessage("图片验证码不能为空");
            return;
        }
        if (pictureCode.length() < 4) {
            showMessage("图片验证码不正确");
            return;
        }
        final String smsCode = smsCodeEdit.getText().toString();
        if (Util.isEmptyString(smsCode)) {
            showMessage("短信验证码不能为空");
            return;
        }
        if (smsCode.length() < 6) {
            showMessage("短信验证码不正确");
            return;
        }
        RequestParams params = ResBox.commonRequestParams();
        params.put("phone", phone);
        params.put("smsCode", smsCode);
        ApiHttpClient.post(this, ResBox.getInstance().updateUserInfo(), params, new HttpResponseHandler() {

            @Override
            public void onRequestSuccess(HttpResponse response) {
                showMessage(response.getResMsg());
                // The number is saved as both the login phone and the bound phone before the
                // screen closes.
                Token.setLoginPhone(phone);
                // 绑定手机
                Token.setBindphone(phone);
                Intent intent = new Intent();
                intent.putExtra("phone", phone);
                // The caller reads the new number from the "phone" extra under result code 0.
                setResult(0, intent);
                finish();
            }

            @Override
            public void onRequestFail(HttpResponse response) {
                super.onRequestFail(response);
                showMessage(response.getResMsg());
            }
        });
    }

}
