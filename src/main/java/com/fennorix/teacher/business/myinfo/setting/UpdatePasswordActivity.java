/*
 * Change-password screen. The submit click reads the three fields, requires all of them to be
 * filled and the new pair to match, then changePassword posts the old and new passwords with the
 * user id and token. A success code logs the user out, opens LoginActivity, broadcasts a logout
 * action and closes this screen. Holding one of the three eye buttons shows that field's text in
 * plain form, and releasing it masks the text again, with the cursor kept at the end each time.
 */
package com.fennorix.teacher.business.myinfo.setting;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.util.Util;
import com.fennorix.teacher.R;
import com.fennorix.teacher.business.common.http.ApiHttpClient;
import com.fennorix.teacher.business.common.http.HttpResponse;
import com.fennorix.teacher.business.common.http.HttpResponseHandler;
import com.fennorix.teacher.business.common.http.ResBox;
import com.fennorix.teacher.business.common.http.Token;
import com.fennorix.teacher.business.login.LoginActivity;
import com.fennorix.teacher.cbusiness.common.base.BaseActivity;

public class UpdatePasswordActivity extends BaseActivity {

	private TextView titleView;
	private EditText oldPassword;
	private Button oldLookVisible;
	private EditText newPassword;
	private Button newLookVisible;
	private EditText newTwoPassword;
	private Button newTwoLookVisible;
	private Button submitButton;
	/**
	 * Filled from the fields on each submit click, then passed to changePassword as arguments.
	 */
	private String oldPwd;
	private String newPwd;
	private String confirmPwd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_updatepassword);
		initView();
	}
	
	private void initView(){
		// One listener serves both the submit click and the touch events of the three eye buttons.
		ButtonListener buttonListener = new ButtonListener();
		titleView = (TextView)findViewById(R.id.tv_com_title);
		titleView.setText("修改密码");
		oldPassword = (EditText)findViewById(R.id.old_password);
		oldLookVisible = (Button)findViewById(R.id.old_look_visible);
		newPassword = (EditText)findViewById(R.id.new_password);
		newLookVisible = (Button)findViewById(R.id.new_look_visible);
		newTwoPassword = (EditText)findViewById(R.id.newtwo_password);
		newTwoLookVisible = (Button)findViewById(R.id.newtwo_look_visible);
		submitButton = (Button)findViewById(R.id.btn_submit);
		submitButton.setOnClickListener(buttonListener);
		oldLookVisible.setOnTouchListener(buttonListener);
		newLookVisible.setOnTouchListener(buttonListener);
		newTwoLookVisible.setOnTouchListener(buttonListener);
	}
	
	private void changePassword(final String oldPwd, final String newPwd) {
		// Starts from the shared parameter set and adds the user id, both passwords and the token
		// for this request.
		final RequestParams params = ResBox.commonRequestParams();
		params.add("userID", Token.getUserId());
		params.add("oldPassword", oldPwd);
		params.add("newPassword", newPwd);
		params.add("token", Token.getTokenJson());
		ApiHttpClient.post(ResBox.getInstance().updatePaw(), params,
				new HttpResponseHandler() {
					@Override
					public void onRequestSuccess(
							HttpResponse resultEntity) {
						// Result code 100001 shows the wrong-original-password toast, and 000000
						// or 000 counts as success; any other code arriving here shows nothing.
						if("100001".equals(resultEntity.getResCode())){
							showToast("原始密码错误");
						}else if ("000000".equals(resultEntity.getResCode()) || "000".equals(resultEntity.getResCode())) {
							showToast("修改密码成功");
							// Clears the local login through Token.logout before LoginActivity
							// opens, then broadcasts the logout and closes this screen.
							Token.logout(getApplicationContext());
							Intent intent=new Intent(UpdatePasswordActivity.this,LoginActivity.class);
							startActivity(intent);
							sendLogoutBroadcast();
							finish();
							trackFunction("400004");
						}
					}
					@Override
					public void onRequestFail(
							HttpResponse resultEntity) {
						// Runs the base handler's failure handling first, then toasts the server's
						// message.
						super.onRequestFail(resultEntity);
						showToast(resultEntity.getResMsg());
					}
				});
	}

	/**
	 * Puts the cursor after the last character. It is called after each transformation change so
	 * typing continues at the end of the text.
	 */
	private void moveCursorToEnd(EditText mEdit) {
		mEdit.postInvalidate();
		Editable text = mEdit.getText();
		// Selection.setSelection needs a Spannable; other text is left as it is.
		if (text instanceof Spannable) {
			Spannable spanText = (Spannable) text;
			Selection.setSelection(spanText, text.length());
		}
	}

	private void sendLogoutBroadcast() {
		Intent intent = new Intent();
		// Receivers registered for this action string get the logout notice, which is sent through
		// the application context.
		intent.setAction("com.edu.action.broadcast.logout");
		this.getApplicationContext().sendBroadcast(intent);
	}

	class ButtonListener implements View.OnClickListener, View.OnTouchListener {

		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.btn_submit) {
				oldPwd = oldPassword.getText().toString();
				newPwd = newPassword.getText().toString();
				confirmPwd = newTwoPassword.getText().toString();
				// Checks run in order: any empty field stops with a fill-in prompt, then a
				// mismatch stops with a mismatch toast. For example, new abc with confirm abd
				// sends nothing.
				if (Util.isEmptyString(oldPwd) || Util.isEmptyString(newPwd)
						|| Util.isEmptyString(confirmPwd)) {
					showToast("请填写完整");
				} else {
					if (!newPwd.equals(confirmPwd)) {
						showToast("两次密码输入不一样");
					} else {
						if (newPwd.equals(confirmPwd)) {
							changePassword(oldPwd, newPwd);
						}
					}
				}

			}
		}

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// ACTION_UP masks the field again with PasswordTransformationMethod and restores the
			// gone_look icon. ACTION_DOWN below reveals the text, so it shows only while the
			// button is held.
			if (event.getAction() == MotionEvent.ACTION_UP) {
				if (v.getId() == R.id.old_look_visible) {
					oldPassword
							.setTransformationMethod(PasswordTransformationMethod
									.getInstance());
					moveCursorToEnd(oldPassword);
					oldLookVisible.setBackgroundResource(R.drawable.gone_look);
				} else if (v.getId() == R.id.new_look_visible) {
					newPassword
							.setTransformationMethod(PasswordTransformationMethod
									.getInstance());
					moveCursorToEnd(newPassword);
					newLookVisible.setBackgroundResource(R.drawable.gone_look);
				} else if (v.getId() == R.id.newtwo_look_visible) {
					newTwoPassword
							.setTransformationMethod(PasswordTransformationMethod
									.getInstance());
					moveCursorToEnd(newTwoPassword);
					newTwoLookVisible
							.setBackgroundResource(R.drawable.gone_look);
				}
			}
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				if (v.getId() == R.id.old_look_visible) {
					oldPassword
							.setTransformationMethod(HideReturnsTransformationMethod
									.getInstance());
					moveCursorToEnd(oldPassword);
					oldLookVisible.setBackgroundResource(R.drawable.vis_llok);
				} else if (v.getId() == R.id.new_look_visible) {
					newPassword
							.setTransformationMethod(HideReturnsTransformationMethod
									.getInstance());
					moveCursorToEnd(newPassword);
					newLookVisible.setBackgroundResource(R.drawable.vis_llok);
				} else if (v.getId() == R.id.newtwo_look_visible) {
					newTwoPassword
							.setTransformationMethod(HideReturnsTransformationMethod
									.getInstance());
					moveCursorToEnd(newTwoPassword);
					newTwoLookVisible
							.setBackgroundResource(R.drawable.vis_llok);
				}
			}
			// Returning false leaves the event unconsumed, so the button's normal touch handling
			// still runs.
			return false;
		}

	}

}
