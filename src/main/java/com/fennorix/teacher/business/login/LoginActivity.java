/*
 * Drives the login screen, offering password login, SMS-login and registration screens, and QQ or
 * WeChat sign-in through ShareSDK, while acting as the LoginView that LoginPresenter calls back.
 * Each onResume refills the fields from the current intent, or from the saved preference when the
 * intent carries no user name. The presenter reports a result through onLoginSuccess or
 * navigateToPerfectInfo; both register for XG push, post UPDATE_MYSELF_TEXT and finish. The
 * overridden finish logs a tracker event and then stores the user name, dropping any stored
 * password.
 */
package com.fennorix.teacher.business.login;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.google.gson.Gson;
import de.greenrobot.event.EventBus;
import com.fennorix.android.third.piwik.Tracker;
import com.fennorix.android.util.ABAppUtil;
import com.fennorix.android.util.Util;
import com.fennorix.teacher.R;
import com.fennorix.teacher.business.PsdApplication;
import com.fennorix.teacher.business.common.http.Token;
import com.fennorix.teacher.business.login.phonesms.TeacherRegisterActivity;
import com.fennorix.teacher.business.login.smslogin.SmsLoginActivity;
import com.fennorix.teacher.business.myinfo.editor.PerfectUserInfoActivity;
import com.fennorix.teacher.business.receiver.PushUserInfoBinding;
import com.fennorix.teacher.business.util.ActivityUtils;
import com.fennorix.teacher.cbusiness.common.base.BaseActivity;
import com.fennorix.teacher.common.constant.EduEvent;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.stat.StatConfig;

import java.util.HashMap;

public class LoginActivity extends BaseActivity implements View.OnClickListener,LoginView {

	private Gson gson;
	private Context context3;
	@Bind(R.id.btn_login) Button mBtnLogin;//登陆
	@Bind(R.id.user_name_login) EditText mEditUserName;//用户名
	@Bind(R.id.clear_user_name) Button mBtnClearUserName;//取消用户名
	@Bind(R.id.password_login) EditText mEditPwd;//密码
	@Bind(R.id.btn_register) TextView mBtnRegister;//注册
	@Bind(R.id.clear_pwd) Button mBtnClearPwd;//取消密码
	private Intent intent;
	/**
	 * Length of the user name captured before each edit, so afterTextChanged can tell whether the
	 * length changed.
	 */
	private int userNameLength = 0;
	/**
	 * Static, so a caller can set it before this activity starts; it is cleared once handed on or
	 * notified, so it fires at most once.
	 */
	public static LoginListener loginListener;

	private LoginPresenter presenter = null;



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		context3 = this;
		trackFunction("400012");
		presenter = new LoginPresenter( getApplicationContext() , this );
		gson=new Gson();
		// Must run after setContentView, because it wires listeners to views in the inflated
		// layout.
		showNetworkError2();
		intent = getIntent();
	}
	//设置点击事件和输入框监听
	private void showNetworkError2() {
		setViewClickListener(R.id.rr_login,this);
		setViewClickListener(R.id.bt_break,this);
		setViewClickListener(R.id.clear_pwd,this);
		setViewClickListener(R.id.btn_login,this);
		setViewClickListener(R.id.btn_register,this);
		setViewClickListener(R.id.clear_user_name, this);
		setViewClickListener(R.id.iv_QQ,this);
		setViewClickListener(R.id.iv_WX,this);
		setViewClickListener(R.id.tv_login_phone,this);

		mEditUserName.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				// Records the pre-edit length. Typing one character into "abc" makes it 3 here and
				// 4 afterwards, which clears the password below.
				userNameLength = mEditUserName.getText().length();
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (mEditUserName.getText().length() > 0 ){
					setViewVisibility(R.id.clear_user_name , View.VISIBLE);
				}else {
					setViewVisibility(R.id.clear_user_name , View.GONE);
				}
				// A replacement of the same length leaves the password in place; only a change in
				// length clears it.
				if (userNameLength != mEditUserName.getText().length()){
					mEditPwd.setText("");
					setViewVisibility(R.id.clear_pwd , View.GONE);
				}
			}
		});
		mEditPwd.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if (mEditPwd.getText().length() > 0 ){
					setViewVisibility(R.id.clear_pwd , View.VISIBLE);
				}else{
					setViewVisibility(R.id.clear_pwd , View.GONE);
				}
			}
		});
	}

	private void loadSavedAccount() {
		SharedPreferences sp = getApplicationContext().getSharedPreferences("KEY_SHARE_LOGINDATA" , Context.MODE_PRIVATE);
		String restoredName = sp.getString("USER_NAME", "");
		String restoredPwd = sp.getString("USER_PWD", "");
		// The name is set before the password on purpose: setting the name can fire the watcher,
		// which clears the password field.
		mEditUserName.setText(restoredName);
		mEditPwd.setText(restoredPwd);
		if(!Util.isEmptyString(restoredName))
			mBtnClearUserName.setVisibility(View.VISIBLE);
		if(!Util.isEmptyString(restoredPwd))
			mBtnClearPwd.setVisibility(View.VISIBLE);
	}

	public void saveAccount(){
		SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("KEY_SHARE_LOGINDATA"  , Context.MODE_PRIVATE).edit();
		editor.putString("USER_NAME", mEditUserName.getText().toString());
		// Only the user name is kept; the password key is deleted, so loadSavedAccount then finds
		// an empty password unless something else writes it again.
		editor.remove("USER_PWD");
		editor.commit();
	}

	public void restoreFromIntent(){
		String intentUserName = intent.getStringExtra("USER_NAME");
		String inntentUserPwd = intent.getStringExtra("USER_PWD");
		// With no name in the intent, the saved account is used instead. With a name but an empty
		// password, neither field is changed.
		if (Util.isEmptyString(intentUserName)){
			loadSavedAccount();
		}else if (!Util.isEmptyString(inntentUserPwd)){
			// The name goes first, for the same reason as in loadSavedAccount: a second write
			// would otherwise let the name watcher wipe the new password.
			mEditUserName.setText(intentUserName);
			mEditPwd.setText(inntentUserPwd);
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the stored intent, so the restoreFromIntent call in the following onResume
		// reads the new extras.
		this.intent = intent;
	}

	public void onEventMainThread(EduEvent event)
	{
		// Any other event type is ignored.
		if(event.getType() == EduEvent.CLOSE_LOGIN)
		{
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_login:	//登录按钮
				ABAppUtil.hideSoftInput(this);
				updateLoadingMessage("正在登录...");
				// The presenter can read the entered values through getUserName and getPassword.
				// The loading message stays up until a callback or finish dismisses it.
				presenter.login();
				break;
			case R.id.btn_register: //注册跳转
				ActivityUtils.startActivity(this, TeacherRegisterActivity.class);
				break;
			case R.id.clear_pwd:	//清空密码
				mEditPwd.setText("");
				break;
			case R.id.clear_user_name:	//清空用户名和密码
				mEditUserName.setText("");
				mEditPwd.setText("");
				break;
			case R.id.tv_login_phone://短信登录跳转
				ActivityUtils.startActivity(this, SmsLoginActivity.class);
				break;
			case R.id.iv_QQ://QQ登录
				showCancelableLoading("QQ登录中...");
				// The argument 1 selects Wechat.NAME; any other value, here 2, selects QQ.NAME.
				loginWithPlatform(2);
				break;
			case R.id.iv_WX://微信登录
				showCancelableLoading("微信登录中...");
				loginWithPlatform(1);
				break;
		}
	}

	private void loginWithPlatform(final int  type) {
		Platform platform = null;
		if (type == 1) {
			platform = ShareSDK.getPlatform(Wechat.NAME);
		} else {
			platform = ShareSDK.getPlatform(QQ.NAME);
		}
		// ShareSDK may call these methods off the UI thread, so each one switches to the UI thread
		// with runOnUiThread before it touches views or the presenter.
		platform.setPlatformActionListener(new PlatformActionListener() {
			@Override
			public void onComplete(Platform plat, int action, final HashMap<String, Object> res) {
				Platform platform = plat;
				// For WeChat, the platform's stored auth data is exported as JSON and mapped onto
				// WXBusinessInfo for the open id, union id, token, nickname and icon.
				String json = platform.getDb().exportData();
				if (type == 1){
					final WXBusinessInfo info= gson.fromJson(json , WXBusinessInfo.class);
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							presenter.thirdPartyLogin("wx",
									info.getOpenid(),
									info.getUnionid(),
									info.getToken(),
									info.getNickname(),
									info.getIcon(),
									1);
						}
					});
				}else{
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// QQ data comes from the result map instead. The same userID value is
							// passed in both the open id and union id positions.
							presenter.thirdPartyLogin("qq",
									Util.toStringValue(res.get("userID")),//openid
									Util.toStringValue(res.get("userID")),
									Util.toStringValue(res.get("token")),
									Util.toStringValue(res.get("nickname")),
									Util.toStringValue(res.get("icon")),
									1);
						}
					});

				}
			}

			@Override
			public void onError(Platform plat, int action, Throwable throwable) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						dismissLoading();
						showToast("登录失败，请重试！");
					}
				});
			}

			@Override
			public void onCancel(Platform plat, int action) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						dismissLoading();
						showToast("取消登录！");
					}
				});
			}
		});
		platform.SSOSetting(false);
		// Removes any still-valid cached authorization, so each tap goes through authorization
		// again instead of reusing an earlier account.
		if (platform.isAuthValid()) {
			platform.removeAccount(true);
		}
		// Starts the user-info request; the outcome arrives in onComplete, onError or onCancel.
		platform.showUser(null);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}


	@Override
	public void showErrorDialog(String msg) {
		showAlert(msg);
	}

	@Override
	public String getUserName() {
		return mEditUserName.getText().toString();
	}

	@Override
	public String getPassword() {
		return mEditPwd.getText().toString();
	}

	@Override
	public void onApplySubmitted() {
		showToast("加载数据失败，请重试");
	}

	@Override
	public void onLoginSuccess() {
		// The listener is notified once and then cleared, so a later login does not call it again.
		if (loginListener != null) {
			loginListener.onLoginCompleted();
			loginListener = null;
		}
		registerXgPush();
		EduEvent event = new EduEvent(EduEvent.UPDATE_MYSELF_TEXT);
		EventBus.getDefault().post(event);
		finish();
	}

	private void registerXgPush(){
		XGPushManager.registerPush(getApplicationContext(), Token.getUserId(), new XGIOperateCallback() {
			@Override
			public void onSuccess(Object data, int flag) {
				// The value returned on registration is bound together with the account string
				// "pro_" plus the user id; a user id of 42 gives "pro_42". A failure is ignored.
				PushUserInfoBinding.bindPushUser(
						context3,
						String.valueOf(data),
						"pro_" + Token.getUserId(),
						4,
						1);
			}

			@Override
			public void onFail(Object data, int errCode, String msg) {
			}
		});
	}

	@Override
	public void navigateToPerfectInfo(String phone) {
		registerXgPush();
		EduEvent event = new EduEvent(EduEvent.UPDATE_MYSELF_TEXT);
		EventBus.getDefault().post(event);
		StatConfig.setCustomUserId(this ,Token.getUserId() );
		// The pending listener goes to PerfectUserInfoActivity rather than being notified here,
		// because login is not complete until that screen is done.
		if (loginListener != null) {
			PerfectUserInfoActivity.loginListener = loginListener;
			loginListener = null;
		}
		Intent intent = new Intent(this, PerfectUserInfoActivity.class);
		intent.putExtra("bindphone", phone);
		startActivity(intent);
		finish();
	}

	@Override
	public void navigateToRegister() {
		trackFunction("400007");	//统计点击注册事件
		ActivityUtils.startActivity(this, TeacherRegisterActivity.class);
	}

	@Override
	public void finish() {
        // Each finish, for any reason, logs action code 101 and tags the tracker with the current
        // user id.
        Tracker tracker = ((PsdApplication) getApplication()).getTracker();
        tracker.trackEvent("ActionCode", "101");
        tracker.setUserId(Token.getUserId());
		dismissLoading();
		super.finish();
		// Runs after super.finish, while the field views can still be read, so whatever user name
		// is in the field at closing time is saved.
		saveAccount();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, not only the first, so returning to the screen overwrites the
		// fields again from the intent or the saved account.
		restoreFromIntent();
	}
}
