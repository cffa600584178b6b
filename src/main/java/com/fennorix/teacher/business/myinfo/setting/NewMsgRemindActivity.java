/*
 * Message settings screen with two stored on/off toggles, chat data clearing and a hidden debug
 * switch. initView opens the ABPrefsUtil store, reads both toggle values and draws each button to
 * match. onClick handles every control: each toggle flips its stored int and redraws, the clear
 * rows delete LitePal data after a confirm dialog, and ten taps on the debug button enable the
 * debug switch, which turns on debug logging and opens DebugTypeActivity.
 */
package com.fennorix.teacher.business.myinfo.setting;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;

import com.fennorix.android.util.ABPrefsUtil;
import com.fennorix.teacher.R;
import com.fennorix.teacher.business.PsdApplication;
import com.fennorix.teacher.business.common.bean.ChatMessage;
import com.fennorix.teacher.business.common.chat.ChatSession;
import com.fennorix.teacher.business.common.debug.DebugTypeActivity;
import com.fennorix.teacher.business.util.ActivityUtils;
import com.fennorix.teacher.business.widget.dialog.ConfirmDailog;
import com.fennorix.teacher.cbusiness.common.base.BaseActivity;

import org.litepal.crud.DataSupport;

/**
 * 消息设置
 */
public class NewMsgRemindActivity extends BaseActivity implements View.OnClickListener{

	private Button voiceButton;
	private Button shockButton;
	private SharedPreferences prefs;
	private int shockSetting;
	private int voiceSetting;
	/**
	 * Taps on btn_debug since the last unlock; reset to 0 when it reaches 10.
	 */
	private int debugClickCount = 0;
	private ABPrefsUtil prefsUtil;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_newmsg_remind);
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		initView();
	}
	
	private void initView(){
		setViewText(R.id.tv_com_title,"消息设置");
		setViewClickListener(R.id.lin_clean_list, this);
		setViewClickListener(R.id.lin_clean_record, this);
		voiceButton = (Button)findViewById(R.id.btn_sett_voice);
		shockButton = (Button)findViewById(R.id.btn_sett_shock);
		shockButton.setOnClickListener(this);
		voiceButton.setOnClickListener(this);
		getApplicationContext();
		// Sets up the private preferences file newpresf before getInstance is used to read and
		// write it.
		ABPrefsUtil.init(this, "newpresf", Context.MODE_PRIVATE);
		prefsUtil = ABPrefsUtil.getInstance();
		// A missing key reads as 0, which draws handle_on, so both toggles show on until first
		// changed.
		shockSetting = prefsUtil.getInt("2001", 0);
		voiceSetting = prefsUtil.getInt("2002", 0);
		if(shockSetting == 0){
			shockButton.setBackgroundResource(R.drawable.handle_on);
		}else{
			shockButton.setBackgroundResource(R.drawable.handle_off);
		}
		if(voiceSetting == 0){
			voiceButton.setBackgroundResource(R.drawable.handle_on);
		}else{
			voiceButton.setBackgroundResource(R.drawable.handle_off);
		}
		setViewClickListener(R.id.btn_debug,this);
		setViewClickListener(R.id.btn_debug_switch,this);
		// The switch stays disabled unless debug logging is already on or the btn_debug taps
		// unlock it.
		if(PsdApplication.getInstance().getDebugLogEnabled()){
			findViewById(R.id.btn_debug_switch).setEnabled(true);
		}else{
			findViewById(R.id.btn_debug_switch).setEnabled(false);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_sett_voice:
			// Rereads the store so the flip follows the saved value: stored 0 becomes 1 and shows
			// handle_off, stored 1 becomes 0 and shows handle_on. The shock case works the same
			// way on key 2001.
			voiceSetting = prefsUtil.getInt("2002", 0);
			if(voiceSetting == 0){
				prefsUtil.putInt("2002", 1).commit();
				voiceButton.setBackgroundResource(R.drawable.handle_off);
			}else{
				prefsUtil.putInt("2002", 0).commit();
				voiceButton.setBackgroundResource(R.drawable.handle_on);	
			}
			break;
		case R.id.btn_sett_shock:
			shockSetting = prefsUtil.getInt("2001", 0);
			if(shockSetting == 0){
				prefsUtil.putInt("2001", 1).commit();
				shockButton.setBackgroundResource(R.drawable.handle_off);
			}else{
				prefsUtil.putInt("2001", 0).commit();
				shockButton.setBackgroundResource(R.drawable.handle_on);	
			}
			break;
		case R.id.lin_clean_list:
			ConfirmDailog.newInstance("提示", "确定要清空所有消息列表吗?",
					new ConfirmDailog.OnConfirmListener() {
						
						@Override
						public void onConfirm() {
							// Runs only after the user confirms; onCancel leaves the data
							// untouched.
							DataSupport.deleteAll(ChatSession.class,"");
							showToast("已清空");
						}
						
						@Override
						public void onCancel() {
							
						}
					}).show(getFragmentManager(), "");
			break;
		case R.id.lin_clean_record:
			ConfirmDailog.newInstance("提示", "确定要清空所有聊天记录吗?",
					new ConfirmDailog.OnConfirmListener() {
						
						@Override
						public void onConfirm() {
							DataSupport.deleteAll(ChatMessage.class,"");
							showToast("已清空");
						}
						
						@Override
						public void onCancel() {
							
						}
					}).show(getFragmentManager(), "");
			break;

		case R.id.btn_debug:
			Boolean debugEnabled =PsdApplication.getInstance().getDebugLogEnabled();
			// The count rises on every tap. Only while logging is off does reaching 10 reset it
			// and enable the switch, so taps one to nine change nothing visible.
			debugClickCount++;
			if(debugEnabled){
				showToast("bugtags已经处于打开状态");
            }else{
				if(debugClickCount==10){
					debugClickCount=0;
					findViewById(R.id.btn_debug_switch).setEnabled(true);
				}
			}
			break;

		case R.id.btn_debug_switch:
			// Reachable only once the switch is enabled, either at start or after the unlock
			// above.
			PsdApplication.getInstance().setDebugLogEnabled(true);
			ActivityUtils.startActivity(NewMsgRemindActivity.this,DebugTypeActivity.class);
		break;
		}
	}

}
