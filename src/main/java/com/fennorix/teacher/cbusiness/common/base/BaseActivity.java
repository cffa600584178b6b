/*
 * Base activity shared by the app's screens, handling cross-cutting work at each lifecycle step.
 * On create it sets the status bar, starts a shared background service under a static reference
 * count, registers for EventBus events and asks for storage permissions. It then keeps one static
 * loading dialog for all screens, handles forced logout events, and on resume returns to the
 * launch screen after ten minutes in the background. logout tears down user state, alarms, caches,
 * third-party login and push binding. Audio focus helpers need initAudioManager to be called
 * before use.
 */
package com.fennorix.teacher.cbusiness.common.base;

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
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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
import com.fennorix.android.util.Util;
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
import com.fennorix.teacher.business.teaching.weeklyexamtestpaper.arrangeweeklyexamtestpaper.ArrangeWeeklyExamService;
import com.fennorix.teacher.business.util.AudioFocusUtil;
import com.fennorix.teacher.business.util.DownloadFileUtil;
import com.fennorix.teacher.business.util.LoaderImage;
import com.fennorix.teacher.business.util.PreferencesCache;
import com.fennorix.teacher.business.util.SHDiskCache;
import com.fennorix.teacher.business.util.StatusBarUtil;
import com.fennorix.teacher.business.util.ToastUtil;
import com.fennorix.teacher.common.constant.EduEvent;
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

public class BaseActivity extends FragmentActivity implements IBaseView, RequestAudioFocus {
    private Context context;
    /**
     * Static, so only one loading dialog exists across all activities. Showing a new one from any
     * screen first dismisses the current one.
     */
    private static ProgressDialog progressDialog = null;
    /**
     * True between onResume and onPause. showKickOutDialog only acts while this is set.
     */
    private boolean resumed;
    private Intent examServiceIntent;
    /**
     * Reference count shared by every BaseActivity instance. Each create adds one and each destroy
     * removes one, and the service stops when the count returns to zero.
     */
    private static int examServiceUsers = 0;
    private AlertDialog alertDialog;

    //监测用户停止操作时间
    private long stopTime = 0;
    //判断程序是否启动页
    public boolean shouldCheckLaunch = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Token gets the application context before any Token call below, so getUserId can read
        // stored values.
        super.onCreate(savedInstanceState);
        Log.debug("开始执行Activity", getClass().getSimpleName());
        setStatusBarColor();
        Token.setContext(getApplicationContext());
        context = this;
        showNetworkError2();
        // Registration must be matched by the unregister in onDestroy. It is what routes ResumeLog
        // events to onEventMainThread.
        EventBus.getDefault().register(this);

        // Tracking runs only for a logged-in user, meaning a non-empty user id. It records the
        // concrete subclass name as the event.
        if (!"".equals(Token.getUserId())) {
            //添加活动统计
            Tracker tracker = ((PsdApplication) getApplication()).getTracker();
            tracker.trackEvent("Activity", getClass().getSimpleName());
            tracker.setUserId(Token.getUserId());
        }

        // Storage read and write permissions are requested on every screen. A grant needs no
        // action, and a denial only warns with a toast.
        AndPermission.with(this)
                .permission("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")
                .onGranted(new Action() {
                    @Override
                    public void onAction(List<String> permissions) {

                    }
                }).onDenied(new Action() {
            @Override
            public void onAction(List<String> permissions) {
                showToast("拒绝读写文件的权限，可能会影响到您的语音朗读等方面的功能！");
            }
        }).start();

    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        View view = null;
        if (name.equals("FrameLayout")) {
            view = new AutoFrameLayout(context, attrs);
        }
        if (name.equals("LinearLayout")) {
            view = new AutoLinearLayout(context, attrs);
        }
        if (name.equals("RelativeLayout")) {
            view = new AutoRelativeLayout(context, attrs);
        }
        return view == null ? super.onCreateView(name, context, attrs) : view;
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        // Binding after each setContentView variant means subclasses get their annotated views
        // without calling ButterKnife themselves. Bound fields are null until a layout is set.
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

    /**
     * 根据类型及模块统计
     */
    protected void trackFunction(String str) {
        FunctionStatistics.trackEvent(str, this);
    }

    /**
     * 默认Activity状态条颜色
     */

    public void setStatusBarColor() {
        try {
            StatusBarUtil.setColor(this, getResources().getColor(R.color.title_background_color));
            StatusBarUtil.applyMode(this, StatusBarUtil.getMode(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Announces logout to receivers of this broadcast action. Both logout and showKickOutDialog
     * send it.
     */
    private void onApplySubmitted() {
        Intent intent = new Intent();
        intent.setAction("com.edu.action.broadcast.logout");
        getApplicationContext().sendBroadcast(intent);
    }

    /**
     * Starts ArrangeWeeklyExamService and counts this activity as one of its users. onDestroy
     * undoes the count.
     */
    private void showNetworkError2() {
        examServiceIntent = new Intent(this, ArrangeWeeklyExamService.class);
        examServiceUsers++;
        startService(examServiceIntent);
    }

    public boolean hasToken() {
        return !Util.isEmptyString(Token.getTokenKey());
    }

    /**
     * Order matters here. Local player, cache and token state is cleared first. Then the home
     * screen starts with NEW_TASK and CLEAR_TASK, which empties the back stack, and login is
     * pushed on top of it.
     */
    public void logout() {
        PlayerManager.getInstance().clearAll();
        PreferencesCache.getInstance().remove(Token.getMainUserId() + "userInfo");
        DataSupport.deleteAll(Advert.class);
        Token.logout(getApplicationContext());
        Intent intent = new Intent(this, TeacherHomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        startActivity(new Intent(this, LoginActivity.class));
        onApplySubmitted();
        trackFunction("400006");

        //关闭作业推送
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        Intent intentremind = new Intent(this, HomeworkRemindReceiver.class);
        intentremind.setAction("com.edu.action.broadcast.homework.remind");
        // Cancelling only works if this PendingIntent matches the scheduled one: same receiver,
        // same action and request code 0. Changing any of these leaves the alarm active.
        PendingIntent pi = PendingIntent.getBroadcast(this, 0, intentremind, 0);
        assert alarmManager != null;
        alarmManager.cancel(pi);
        AlarmManager alarmManagerfin = (AlarmManager) getSystemService(ALARM_SERVICE);
        Intent intentremindfin = new Intent(this, FineHomeworkRemindReceiver.class);
        intentremindfin.setAction("com.edu.action.broadcast.homework.finework");
        PendingIntent pifin = PendingIntent.getBroadcast(this, 0, intentremindfin, 0);
        assert alarmManagerfin != null;
        alarmManagerfin.cancel(pifin);

        SHDiskCache.getInstance().remove(Token.getMainUserId() + "MyInfoCache");
        SHDiskCache.getInstance().remove(Token.getMainUserId() + "KeHaiVipCache");
        LoaderImage.clearCache();

        //清空实名认证状态
        NameAudit.getInstance().reset();
        //退出登陆恢复默认状态
        UserInfo.getInstance().resetMemberLevel();
        //退出登陆恢复默认状态
        AppUserConstant.resetCurrentUser();
        PreferencesCache.getInstance().removeByType(AppUser.class);

        //清除微信登录授权
        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        if (wechat.isAuthValid()) {
            wechat.removeAccount(true);
        }

        stopService(new Intent(this, MessageService.class));

        // Push is registered again with the account string shown. On success the returned data,
        // turned into a string, is bound through PushUserInfoBinding using the saved activity
        // context.
        XGPushManager.registerPush(getApplicationContext(), "*",
                new XGIOperateCallback() {
                    @Override
                    public void onSuccess(Object data, int flag) {
                        PushUserInfoBinding.bindPushUser(context, String.valueOf(data), null, 2, 1);
                    }

                    @Override
                    public void onFail(Object data, int errCode, String msg) {

                    }
                });
    }

    /**
     * EventBus calls this on the main thread, so it can show a dialog. A type of 12018 picks the
     * class-change message, and every other type picks the other-device message.
     */
    public void onEventMainThread(ResumeLog event) {
        if (event.getType() == 12018) {
            showKickOutDialog("您班级信息改变，请重新登录");
        } else {
            showKickOutDialog("你的帐号在其他地方登录,请重新登录");
        }
    }



    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only touches that no child view consumed reach here, such as taps on empty space, and
        // those hide the soft keyboard.
        ABAppUtil.hideSoftKeyboard(this);
        return super.onTouchEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch is passed to Bugtags before normal dispatch, so its recording does not
        // depend on which view handles the event.
        Bugtags.onDispatchTouchEvent(this, ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void showToast(String str) {
        ToastUtil.showToast(this, str);
    }

    @Override
    public void showLoading(String str) {
        try {
            // Any dialog already open, possibly from another screen because the field is static,
            // is closed before a new one is shown.
            dismissLoading();
            if (TextUtils.isEmpty(str)) str = "正在加载...";
            if (isActivityAlive(this)) {
                // Shown as non-cancelable, so the key listener below is the only way the user can
                // leave it.
                progressDialog = ProgressDialog.show(this, null, str,
                        false, false);
                progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        // The first back press (repeat count 0) closes the dialog and cancels all
                        // HTTP requests and file downloads. Returning true consumes the key, so
                        // the activity itself does not go back.
                        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                            dismissLoading();
                            ApiHttpClient.cancelAllRequests(true);
                            DownloadFileUtil.getInstance().cancelDownload(context);
                            return true;
                        }
                        return false;
                    }
                });

            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void dismissLoading() {
        try {
            // When the activity is finishing or destroyed, the field is left as it is rather than
            // touching a dialog whose window may be gone.
            if (progressDialog != null && isActivityAlive(this)) {
                if (progressDialog.isShowing()) {
                    try {
                        progressDialog.dismiss();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                progressDialog = null;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void showProgress(int percent, int totalLen) {

    }

    /**
     * 踢出对话框
     * @param message 提示信息
     */
    public void showKickOutDialog(String message) {
        // Returns early when Token.tokenValid reports false for this context. Otherwise the
        // kick-out proceeds only if this screen is in the foreground.
        if (!Token.tokenValid(this)) {
            return;
        }
        if (resumed) {
            // Credentials are cleared before the dialog appears, so the session is gone whichever
            // button the user presses.
            PreferencesCache.getInstance().remove(Token.getMainUserId() + "userInfo");
            Token.logout(getApplicationContext());
            onApplySubmitted();
            // The dialog is built once per activity and reused on later events. Both buttons run
            // the full logout, and it cannot be dismissed by back or an outside touch.
            if (alertDialog == null) {
                alertDialog = new AlertDialog.Builder(this).setMessage(message)
                        .setPositiveButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                logout();
                            }
                        }).setNegativeButton("重新登录", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                logout();
                            }
                        }).create();
                alertDialog.setCancelable(false);
                alertDialog.setCanceledOnTouchOutside(false);
            }
            alertDialog.show();
        }
    }

    /**
     * 判断活动是否存活
     * @return boolean
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private boolean isActivityAlive(Context activity) {
        Activity baseActivity = (Activity) activity;
        return Build.VERSION.SDK_INT < 17 || (!baseActivity.isDestroyed() && !baseActivity.isFinishing());
    }


    public void showCancelableLoading(String message) {
        try {
            dismissLoading();
            if (TextUtils.isEmpty(message)) message = "正在加载...";
            if (isActivityAlive(this)) {
                // Unlike showLoading, this dialog can be cancelled.
                progressDialog = ProgressDialog.show(this, null, message,
                        false, true);
                // The cancel listener stops requests and downloads on any cancel path other than
                // the key listener below.
                progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        ApiHttpClient.cancelAllRequests(true);
                        DownloadFileUtil.getInstance().cancelDownload(context);
                    }
                });
                progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                            dismissLoading();
                            ApiHttpClient.cancelAllRequests(true);
                            DownloadFileUtil.getInstance().cancelDownload(context);
                            return true;
                        }
                        return false;
                    }
                });
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Creates the shared dialog when none exists. Otherwise it changes the text of the current
     * one, which may belong to another screen.
     */
    public void updateLoadingMessage(String message) {
        try {
            if (progressDialog == null && isActivityAlive(this)) {
                progressDialog = ProgressDialog.show(this, null, message,
                        false, false);
            } else {
                progressDialog.setMessage(message);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    public void showAlert(String message) {
        new AlertDialog.Builder(this).setMessage(message)
                .setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();

    }

    public void redirectToLogin() {
        EventBus.getDefault().post(new EduEvent(EduEvent.CANCEL_MAIN_ACTIVITY));
        startActivity(new Intent(this, LoginActivity.class));
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        if (shouldCheckLaunch) {
            //已进入后台10分钟后回到前台，则重启启动页
            if (System.currentTimeMillis() - SPUtils.getLong(this, "endTime") > 10 * 60 * 1000 && stopTime != 0) {
                LoaderImage.clearCache();
                Intent intent = new Intent(this, LaunchActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            }
            shouldCheckLaunch = false;
        }
        // Analytics and Bugtags pause and resume are paired across onResume and onPause.
        StatService.onResume(this);
        Bugtags.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
        StatService.onPause(this);
        Bugtags.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The time is saved only when no screen of the app is visible. Moving between the app's
        // own activities therefore does not start the ten-minute clock.
        if (ABAppUtil.isAppInBackground(this)) {
            stopTime = System.currentTimeMillis();
            SPUtils.putLong(this, "endTime", stopTime);
            shouldCheckLaunch = true;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The last BaseActivity to be destroyed stops the shared service. Requests tagged with
        // this activity are cancelled, and audio focus is given up.
        if (--examServiceUsers == 0) {
            stopService(examServiceIntent);
        }
        ApiHttpClient.cancelRequests(this, true);
        EventBus.getDefault().unregister(this);
        abandonFocus();
    }

    public void back(View v) {
        finish();
    }

    public void onRightClick(View v) {
    }

    public void setViewText(int id, String text) {
        ((TextView) findViewById(id)).setText(text);
    }

    public void setViewVisibility(int id, int visibility) {
        // Any value other than the three View visibility constants is ignored, as is an id not
        // found in the layout.
        if (visibility == View.GONE || visibility == View.VISIBLE
                || visibility == View.INVISIBLE) {
            View view = findViewById(id);
            if (view != null) {
                view.setVisibility(visibility);
            }
        }
    }

    public void setViewClickListener(int id, View.OnClickListener listener) {
        View view = findViewById(id);
        if (view != null)
            view.setOnClickListener(listener);
    }

    /***********************************************************
     * 音频相关方法
     ***********************************************************/

    AudioManager.OnAudioFocusChangeListener audioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            Log.e("aaa", "当前焦点状态");
            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_LOSS:
                    Log.e("aaa", "我没焦点了");
                    break;
                case AudioManager.AUDIOFOCUS_GAIN:
                    Log.e("aaa", "我获得焦点了");
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                    Log.e("aaa", "释放资源在播放");
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                    Log.e("aaa", "被允许低音量播放");
                    break;
            }
        }
    };

    private AudioManager audioManager;

    /***
     * 从限制请求焦点时，需要先初始化AudioManager
     * @param activity
     */

    public void initAudioManager(Activity activity) {
        audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * 接口调用，作用与requestFocus相同
     */
    @Override
    public void release() {
        // Implements the RequestAudioFocus interface by requesting focus, so callers of release
        // gain focus rather than give it up.
        requestFocus();

    }

    /**
     * 申请音频焦点
     */
    public void requestFocus() {
        AudioFocusUtil.requestFocus(audioManager, audioFocusListener);
    }

    /**
     * 取消音频焦点
     */

    public void abandonFocus() {
        AudioFocusUtil.abandonFocus(audioManager, audioFocusListener);
    }

}
