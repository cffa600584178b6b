/*
 * Base activity that the app's screens inherit. onCreate styles the status bar, registers with
 * EventBus and tracks the screen. Layout inflation swaps three layout tags for AutoLayout
 * versions, and each setContentView binds ButterKnife. One progress dialog, held in a static
 * field, is shared by all such activities. The lifecycle callbacks record when the app went to the
 * background, and after more than ten minutes away they restart from the launch screen. logout()
 * and the forced-logout dialog, driven by ResumeLog events, clear the session, caches, alarms and
 * push binding and send the user to login.
 */
package com.fennorix.teacher.cbusiness.common.base;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.bugtags.library.Bugtags;
import com.fennorix.android.mvp.IBaseView;
import de.greenrobot.event.EventBus;
import com.fennorix.android.third.piwik.Tracker;
import com.fennorix.android.util.ABAppUtil;
import com.fennorix.android.util.Log;
import com.fennorix.android.util.SPUtils;
import com.fennorix.teacher.R;
import com.fennorix.teacher.business.PsdApplication;
import com.fennorix.teacher.business.common.constant.FunctionStatistics;
import com.fennorix.teacher.business.common.constant.UserInfo;
import com.fennorix.teacher.business.common.entity.Advert;
import com.fennorix.teacher.business.common.http.ApiHttpClient;
import com.fennorix.teacher.business.common.http.ResumeLog;
import com.fennorix.teacher.business.common.http.Token;
import com.fennorix.teacher.business.common.launch.LaunchActivity;
import com.fennorix.teacher.business.common.player.PlayerManager;
import com.fennorix.teacher.business.common.service.MessageService;
import com.fennorix.teacher.business.common.service.receiver.FineHomeworkRemindReceiver;
import com.fennorix.teacher.business.common.service.receiver.HomeworkRemindReceiver;
import com.fennorix.teacher.business.home.activity.TeacherHomeActivity;
import com.fennorix.teacher.business.homework.lookhomework.spokenhomework.RequestAudioFocus;
import com.fennorix.teacher.business.login.AppUser;
import com.fennorix.teacher.business.login.AppUserConstant;
import com.fennorix.teacher.business.login.LoginActivity;
import com.fennorix.teacher.business.myinfo.nameaudit.NameAudit;
import com.fennorix.teacher.business.receiver.PushUserInfoBinding;
import com.fennorix.teacher.business.util.AudioFocusUtil;
import com.fennorix.teacher.business.util.DownloadFileUtil;
import com.fennorix.teacher.business.util.LoaderImage;
import com.fennorix.teacher.business.util.PreferencesCache;
import com.fennorix.teacher.business.util.SHDiskCache;
import com.fennorix.teacher.business.util.StatusBarUtil;
import com.fennorix.teacher.business.util.ToastUtil;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.stat.StatService;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.zhy.autolayout.AutoFrameLayout;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * Activity基类
 * 
 */
public class BaseAppCompatActivity extends AppCompatActivity implements IBaseView,RequestAudioFocus {

	/**
	 * Static, so a single dialog is shared by every activity built on this class; showLoading
	 * dismisses the previous one before creating another.
	 */
	private static ProgressDialog progressDialog = null;
	/**
	 * Same object as this, kept for inner listeners such as the push callback in logout();
	 * package-visible, so DownloadCancelListener reads it too.
	 */
	Context context;
	/**上次退出本页面的时间**/
	private long stopTime = 0;
	/**是否需要检查退出超过10分钟重新启动**/
	public boolean checkLaunch = true;
	/** 页面是否经过了resume **/
	private boolean isResumed;
	
	/**
	 * Built on first use in showForceLogoutDialog and reused for later forced logouts on this
	 * activity.
	 */
	private AlertDialog logoutDialog;
	private AudioManager audioManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initStatusBar();
		// Token gets the application context before its user id is read a few steps below.
		Token.setContext(getApplicationContext());
		this.context = this;
		audioManager = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        // Required for onEventMainThread(ResumeLog) to be called; onDestroy unregisters it.
        EventBus.getDefault().register(this);
		// The screen is tracked only when Token holds a non-empty user id, and that id is attached
		// to the tracker.
		if(!"".equals(Token.getUserId())){
		Tracker tracker = ((PsdApplication) getApplication()).getTracker();
		tracker.trackEvent("Activity", getClass().getSimpleName());
		tracker.setUserId(Token.getUserId());
		}
		
		
	}
	
	/**
	 * Passed to AudioFocusUtil both when requesting and abandoning focus; each focus change is
	 * only logged, with no pausing or ducking of playback.
	 */
	AudioManager.OnAudioFocusChangeListener audioFocusListener 
	= new AudioManager.OnAudioFocusChangeListener() {
        public void onAudioFocusChange(int focusChange) {
        	Log.e("aaa", "当前焦点状态");
            if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
            	Log.e("aaa", "我没焦点了");
            } else if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
            	Log.e("aaa", "我获得焦点了");
            } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT){
            	Log.e("aaa", "释放资源在播放");
            } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK){
            	Log.e("aaa", "被允许低音量播放");
            }
        }
	};
	
	/**
	 * Only the exact unqualified names FrameLayout, LinearLayout and RelativeLayout are replaced
	 * by their AutoLayout classes; any other name leaves view null and falls back to the default
	 * inflation.
	 */
	@Override
	public View onCreateView(String name, Context context, AttributeSet attrs) {
		View view = null;
		if(name.equals("FrameLayout"))
		{
			view = new AutoFrameLayout(context, attrs);
		}
		if(name.equals("LinearLayout"))
		{
			view = new AutoLinearLayout(context, attrs);
		}
		if(name.equals("RelativeLayout"))
		{
			view = new AutoRelativeLayout(context, attrs);
		}
		return  view ==null ? super.onCreateView(name, context, attrs) : view;
	}


	/**
	 * 调用 ButterKnife.bind(this) 省的我们自己调用findViewById
	 * 
	 * @param view
	 */
	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		// Binding runs after super.setContentView in all three overloads, so the annotated views
		// already exist in the inflated hierarchy.
		ButterKnife.bind(this);
	}

	@Override
	public void setContentView(@LayoutRes int layoutResID) {
		super.setContentView(layoutResID);
		ButterKnife.bind(this);
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		super.setContentView(view, params);
		ButterKnife.bind(this);
	}

	// 功能统计
	protected void countFunction(String functionId) {
		FunctionStatistics.trackEvent(functionId,this);
	}
	
	public void initStatusBar(){
		StatusBarUtil.setColor(this,getResources().getColor(R.color.title_background_color));
		StatusBarUtil.applyMode(this, StatusBarUtil.getMode(this));
	}
	
	/**
	 * 发送退出登录广播
	 */
	private void sendLogoutBroadcast(){
		// The broadcast carries only the action, no extras, and goes out through the application
		// context.
		Intent intent = new Intent();
		intent.setAction("com.edu.action.broadcast.logout");
		getApplicationContext().sendBroadcast(intent);
	}
	
	/**
	 * 退出登录方法
	 */
	public void logout(){
		/**
		 * 退出停止录音和播音
		 */
		PlayerManager.getInstance().clearAll();
		PreferencesCache.getInstance().remove(Token.getMainUserId()+"userInfo");
        // 清除所有广告缓存
        DataSupport.deleteAll(Advert.class);
		// 登陆数据缓存管理清理
		Token.logout(getApplicationContext());

		// NEW_TASK with CLEAR_TASK empties the back stack and makes the home screen its root;
		// login is started right after on top of it, so leaving login lands on home.
		Intent intent= new Intent(this, TeacherHomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
        		| Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);

        Intent loginIntent = new Intent(this, LoginActivity.class);
        startActivity(loginIntent);
		//发送登出广播
		sendLogoutBroadcast();
        countFunction("400006");

		AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
		Intent homework_alarmIntent = new Intent(this, HomeworkRemindReceiver.class);
		homework_alarmIntent.setAction("com.edu.action.broadcast.homework.remind");
		// An alarm is cancelled only if this PendingIntent matches the scheduled one: same
		// receiver class, action and request code 0.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, homework_alarmIntent, 0);
		assert alarmManager != null;
		alarmManager.cancel(pendingIntent);

		AlarmManager finehamewvertManager = (AlarmManager) getSystemService(ALARM_SERVICE);
		Intent fine_homework_alarmIntent = new Intent(this, FineHomeworkRemindReceiver.class);
		fine_homework_alarmIntent.setAction("com.edu.action.broadcast.homework.finework");
		// Same matching rule for the second reminder alarm, whose intent differs only by receiver
		// class and action.
		PendingIntent fine_pendingIntent = PendingIntent.getBroadcast(this, 0, fine_homework_alarmIntent, 0);
		assert finehamewvertManager != null;
		finehamewvertManager.cancel(fine_pendingIntent);
		SHDiskCache.getInstance().remove(Token.getMainUserId() + "MyInfoCache");  // 清除我的信息缓存

		// 清除课嗨VIP的缓存
		SHDiskCache.getInstance().remove(Token.getMainUserId() + "KeHaiVipCache");

		//清除所有图片缓存
		LoaderImage.clearCache();

        // 清除审核状态缓存，以免影响后期判断
        NameAudit.getInstance().reset();
		
		UserInfo.getInstance().resetMemberLevel();
		
		AppUserConstant.resetCurrentUser();
		
		//清除老师信息缓存
		PreferencesCache.getInstance().removeByType(AppUser.class);
		
		//移除微信授权
		Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
		// The account is removed only while the ShareSDK Wechat authorization is still valid.
		if (wechat.isAuthValid()){
			wechat.removeAccount(true);
		}
		stopService(new Intent(this, MessageService.class));
		// 注册信鸽
		XGPushManager.registerPush(getApplicationContext(), "*",
				new XGIOperateCallback(){
					@Override
					public void onSuccess(Object data, int flag) {
						// On successful registration the returned data, turned into a string, is
						// bound through PushUserInfoBinding using the activity kept in context.
						PushUserInfoBinding.bindPushUser(context,String.valueOf(data),null,2,1);
					}
					@Override
					public void onFail(Object data, int errCode, String msg) {}
				});
	}
	
	public void onEventMainThread(ResumeLog log) {
		// By the onEventMainThread naming, EventBus delivers this on the main thread; type 12018
		// picks the class-change message and every other type the signed-in-elsewhere message,
		// both going to showForceLogoutDialog.
		if(log.getType() == 12018){
			showForceLogoutDialog("您班级信息改变，请重新登录");
		}else {
			showForceLogoutDialog("你的帐号在其他地方登录,请重新登录");
		}
	}
	
	/** if touch very other place in app (if no forbidden) **/
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Activity.onTouchEvent runs only for touches no view consumed, so tapping blank space
		// hides the soft keyboard.
		ABAppUtil.hideSoftInput(this);

		return super.onTouchEvent(event);
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Every touch is reported to Bugtags before normal dispatch; the result comes solely from
		// super.
		Bugtags.onDispatchTouchEvent(this, ev);
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public void showToast(String msg) {
		ToastUtil.showToast(this, msg);
	}

	@Override
	public void showLoading(String loadingMsg) {
		// Any exception while building the dialog is printed and swallowed, so callers never see a
		// failure.
		try {
			// The shared dialog is closed first; a null or empty message falls back to the default
			// loading text.
			dismissLoading();
			if (TextUtils.isEmpty(loadingMsg))
				loadingMsg = "正在加载...";
			
			// No dialog is shown on a finishing or destroyed activity.
			if (!isActivityAlive(this))
				return;
			
			// Not cancelable, so Back reaches the key listener below instead of closing the
			// dialog.
			progressDialog = ProgressDialog.show(this, null, loadingMsg, false,
					false);
			// 不需要显示取消按钮
			progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode,
						KeyEvent event) {
					// Only the first Back event (repeat count 0) is handled: it closes the dialog,
					// cancels every pending HTTP request and the current download, and consumes
					// the key; repeats and other keys return false.
					if (keyCode == KeyEvent.KEYCODE_BACK
							&& event.getRepeatCount() == 0) {
						dismissLoading();
						ApiHttpClient.cancelAllRequests(true);
						DownloadFileUtil.getInstance().cancelDownload(context);
						return true;
					}
					return false;
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void dismissLoading() {
		try {
			// On a finishing or destroyed activity nothing happens and the shared reference is
			// kept; otherwise the reference is cleared even if the dialog was already hidden.
			if (progressDialog != null && isActivityAlive(this)) {
				if (progressDialog.isShowing()) {
					try {
						progressDialog.dismiss();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				progressDialog = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void updateProgress(int num, int total) {
		
	}
	
	/**
	 * 强制登出
	 */
	public void showForceLogoutDialog(final String msg){
		// Every registered activity receives the same event, but only one with a valid token that
		// sits between onResume and onPause acts on it.
		if (Token.tokenValid(this)){
			// 创建对话框创建器
			if (isResumed){
				//如果需要登录就清除登录信息
				PreferencesCache.getInstance().remove(Token.getMainUserId() + "userInfo");
				// The session is cleared and the logout broadcast sent before the dialog appears,
				// so the user is logged out whichever button is pressed.
				Token.logout(getApplicationContext());
				//发送登出广播
				sendLogoutBroadcast();
				if (logoutDialog == null){
					// Both buttons run the full logout(); Back and outside touches cannot dismiss
					// the dialog, so one of them must be pressed.
					logoutDialog = new AlertDialog.Builder(this).setMessage(msg)
		    	            .setPositiveButton("取消", new DialogInterface.OnClickListener() {
		    	                public void onClick(DialogInterface dialog, int which) {
                                    logout();
		    	                }
		    	            }).setNegativeButton("重新登录", new DialogInterface.OnClickListener() {
		    	                public void onClick(DialogInterface dialog, int which) {
									logout();
		    	                }
		    	            }).create();                
		    	            logoutDialog.setCancelable(false);
		    	    logoutDialog.setCanceledOnTouchOutside(false);
				}
				logoutDialog.show();
			}
			
		}
	}
	
	
	@TargetApi(17)
	private boolean isActivityAlive(Context context) {
		boolean bRet = false;
		 Activity activity = (Activity) context;
	    // isDestroyed() exists only from API 17, so older devices always count as alive, even
	    // while finishing.
	    if (android.os.Build.VERSION.SDK_INT < 17) {
	        bRet = true;
	    } else {
	        if (activity.isDestroyed() == false && activity.isFinishing() == false)
	        {
	            bRet = true;
	        }
	    }
	    return bRet;
	}
	
	
	
	@Override
    protected void onResume() {
		super.onResume();
        // The storage permission request runs on every resume; granting does nothing extra, and
        // refusing shows a toast.
        AndPermission.with(this)
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .onGranted(new Action() {
                    @Override
                    public void onAction(List<String> list) {

                    }
                })
                .onDenied(new Action() {
                    @Override
                    public void onAction(List<String> list) {
                        showToast("拒绝读写文件的权限，可能会影响到您的语音朗读等方面的功能！");
                    }
                }).start();
		isResumed = true;
		
		if(checkLaunch){
			// Example: endTime saved as T when the app went to the background and a resume at
			// T+660000 ms gives 660000 > 600000, so images are cleared and the task restarts at
			// LaunchActivity; stopTime != 0 limits this to an instance that itself recorded a
			// background stop.
			if(System.currentTimeMillis()-SPUtils.getLong(this, "endTime")>10*60*1000&&stopTime!=0){
				LoaderImage.clearCache();
				Intent intent = new Intent(this, LaunchActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(intent);
				finish();
			}
			// The check runs once per return from the background; onStop sets checkLaunch back to
			// true.
			checkLaunch = false;
		}
		StatService.onResume(this);
		Bugtags.onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Clearing isResumed here stops showForceLogoutDialog from acting while this screen is not
		// in front.
		isResumed = false;
		StatService.onPause(this);
		Bugtags.onPause(this);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		// The time is recorded only when the whole app has gone to the background, not when moving
		// between its own screens.
		if (ABAppUtil.isApplicationInBackground(this)) {
			stopTime = System.currentTimeMillis();
			SPUtils.putLong(this, "endTime", stopTime);
			checkLaunch = true;
		}
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels requests tied to this activity, undoes the EventBus registration from onCreate,
		// and gives up audio focus.
		ApiHttpClient.cancelRequests(this, true);
		EventBus.getDefault().unregister(this);
		abandonAudioFocus();
	}
	//返回按钮点击
    public void back(View view) {
        finish();
    }

    /**
	 * 实现右侧事件
	 * @param view
	 */
	public void onRightClick(View view){

	}

	@Override
	public void release() {
		// Audio focus is requested again through the same listener that abandonAudioFocus uses.
		requestAudioFocus();
	}

    /**
     * 请求音频焦点
     */ 
    public void requestAudioFocus() {
    	AudioFocusUtil.requestFocus(audioManager, audioFocusListener);
    } 
    
    public void abandonAudioFocus() {
    	AudioFocusUtil.abandonFocus(audioManager, audioFocusListener);
    }
}
