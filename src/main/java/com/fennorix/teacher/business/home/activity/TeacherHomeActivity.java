package com.fennorix.teacher.business.home.activity;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.util.ArrayMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fennorix.android.util.SPUtils;
import com.fennorix.android.util.Util;
import com.fennorix.android.util.fragment.CreateFragmentListener;
import com.fennorix.android.util.fragment.FragmentTabUtils;
import com.fennorix.teacher.R;
import com.fennorix.teacher.business.common.constant.FunctionStatistics;
import com.fennorix.teacher.business.common.http.ResBox;
import com.fennorix.teacher.business.common.http.Token;
import com.fennorix.teacher.business.common.service.MessageService;
import com.fennorix.teacher.business.common.service.receiver.FineHomeworkRemindReceiver;
import com.fennorix.teacher.business.login.aspect.CheckLoginAnnotation;
import com.fennorix.teacher.business.login.aspect.CheckLoginAspect;
import com.fennorix.teacher.business.myinfo.fragment.MineFragment;
import com.fennorix.teacher.business.myinfo.user.UserInfoDetailActivity;
import com.fennorix.teacher.business.other.QBadgeUtil;
import com.fennorix.teacher.business.receiver.BanHaiMsg;
import com.fennorix.teacher.business.receiver.BhMsg;
import com.fennorix.teacher.business.receiver.BhMsgUnreadDbUtil;
import com.fennorix.teacher.business.receiver.DialogMessageFragment;
import com.fennorix.teacher.business.receiver.PushUserInfoBinding;
import com.fennorix.teacher.business.resource.fragment.DataFragment;
import com.fennorix.teacher.business.teacherspeak.fragment.TeacherSpeakFragment;
import com.fennorix.teacher.business.teaching.fragment.teachingcloud.TeachingCloudFragment;
import com.fennorix.teacher.cbusiness.common.base.BaseActivity;
import com.fennorix.teacher.common.constant.EduEvent;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushManager;

import java.util.Calendar;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import q.rorbin.badgeview.QBadgeView;

/**
 * 教师主页Activity
 */
public class TeacherHomeActivity extends BaseActivity implements
		View.OnClickListener, CreateFragmentListener {
	/** toMySelf 执行时的切入点静态信息 */
	private static JoinPoint.StaticPart toMySelfStaticPart;

	/** fragment标志id */
	private int currentTab = 0;
	/*********************** 成员变量 ***********************/
	/** 上下文 */
	private Context context;
	/** fragment缓存数组 */
	private ArrayMap<Integer, Fragment> fragmentCache;
	/** 主页fragment管理器 */
	private FragmentManager fragmentManager;
	/** fragment工具类 */
	private FragmentTabUtils tabUtils;

	/**
	 * Starts at 0, so the first back press is always more than 2000 ms later and only shows the
	 * toast.
	 */
	private long lastBackPressTime = 0;// 最后点击“返回”时间
	private Animation tabAnimation;

	@Bind(R.id.iv_teacher_speak)
	ImageView ivTeacherSpeak;
	@Bind(R.id.iv_teaching)
	ImageView ivTeaching;
	@Bind(R.id.iv_myself)
	ImageView ivMyself;
	@Bind(R.id.tv_myself)
	TextView tvMyself;
	@Bind(R.id.tv_resources)
	TextView tvResources;
	@Bind(R.id.iv_resources)
	ImageView ivResources;
	@Bind(R.id.tv_teaching)
	TextView tvTeaching;
	@Bind(R.id.tv_teacher_speak)
	TextView tvTeacherSpeak;
	/** 教学咨询 */
	private QBadgeView teacherSpeakBadge;
	/** 备课消息 */
	private QBadgeView teachingBadge;

	static {
		// The static part is built once when the class loads and reused by every toMySelf call.
		initStaticParts();
	}

	/**
	 * toMySelf uses this signature to build the join point it passes to the login aspect.
	 */
	private static void initStaticParts() {
		Factory factory = new Factory("TeacherHomeActivity.java", TeacherHomeActivity.class);
		toMySelfStaticPart = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "toMySelf", "com.fennorix.teacher.business.home.activity.TeacherHomeActivity",
						"", "", "", "void"), 489);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);
		context = this;
		// Runs on every onCreate; scheduleHomeworkRemind cancels the previous alarm first, so
		// alarms do not pile up.
		scheduleHomeworkRemind();
		initTabViews();
		// Must run before any selectTab or createFragment call, which read fragmentCache and
		// tabUtils.
		initFragments();
		startMessageService();
		registerPush();
		// Last, because the badges attach to the tab icon views.
		initBadges();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// A missing extra means tab 0; any value outside 0..3 is ignored and the current tab
		// stays.
		int tabIndex = intent.getIntExtra("tabIndex", 0);
		if (tabIndex >= 0 && tabIndex < 4) {
			updateTabIcons(tabIndex);
			selectTab(tabIndex);
		}
	}

	/**
	 * 创建角标
	 * 
	 * @return void
	 */
	private void initBadges() {
		// 创建角标
		teacherSpeakBadge = QBadgeUtil.createBadgeView(context);
		teacherSpeakBadge.bindTarget(ivTeacherSpeak);
		teacherSpeakBadge.hide(false);
		teachingBadge = QBadgeUtil.createBadgeView(context);
		teachingBadge.bindTarget(ivTeaching);
		teachingBadge.hide(false);

		// Shows or hides each badge according to the unread count.
		refreshBadges();
	}

	private void registerPush() {
		// 绑定到信鸽
		if (Util.isEmptyString(Token.getUserId())) {
			XGPushManager.registerPush(getApplicationContext(),
					new XGIOperateCallback() {

						@Override
						public void onSuccess(Object data, int flag) {
							PushUserInfoBinding.bindPushUser(context,
									String.valueOf(data), null, 4, 1);
						}

						@Override
						public void onFail(Object data, int errCode, String msg) {
						}
					});
		} else {
			XGPushManager.registerPush(getApplicationContext(),
					getPushAccount(), new XGIOperateCallback() {

						@Override
						public void onSuccess(Object data, int flag) {
							PushUserInfoBinding.bindPushUser(context,
									String.valueOf(data), getPushAccount(), 4, 1);
						}

						@Override
						public void onFail(Object data, int errCode, String msg) {
						}
					});
		}
	}

	private String getPushAccount() {
		// Example: user id "123" gives "pro_123", or "dev_123" when the app id is "teacher02".
		String pushAccount = "pro_" + Token.getUserId();
		if ("teacher02".equals(Token.getAppId())) {
			pushAccount = "dev_" + Token.getUserId();
		}
		return pushAccount;
	}

	/** 初始化底部标签 */
	private void initTabViews() {
		tabAnimation = AnimationUtils.loadAnimation(this, R.anim.scale);
		/** 绑定listener */
		findViewById(R.id.ll_resources).setOnClickListener(this);
		findViewById(R.id.ll_teaching).setOnClickListener(this);
		findViewById(R.id.ll_teacher_speak).setOnClickListener(this);
		findViewById(R.id.ll_myself).setOnClickListener(this);
		// The label only reflects the login state at creation; event 12078 later switches it to
		// "我的".
		if (hasToken()) {
			tvMyself.setText("我的");
		} else {
			tvMyself.setText("未登录");
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/** 初始化fragment */
	private void initFragments() {
		/** 初始化集合 */
		fragmentCache = new ArrayMap<Integer, Fragment>();
		/** 获取主页fragment管理器 */
		fragmentManager = getSupportFragmentManager();
		/** 初始化fragment实用类 */
		tabUtils = new FragmentTabUtils(fragmentManager, this,
				R.id.fragment_containId);
	}

	/** 设置作业提醒闹钟 */
	private void scheduleHomeworkRemind() {
		AlarmManager manager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		Intent intent = new Intent(this, FineHomeworkRemindReceiver.class);
		intent.setAction("com.edu.action.broadcast.homework.finework");
		// The same action and request code 0 match any earlier alarm, so the cancel below removes
		// it before a new one is set.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0,
				intent, 0);
		manager.cancel(pendingIntent);

		setHomeworkAlarm(manager, pendingIntent);
	}

	private void setHomeworkAlarm(AlarmManager manager,
			PendingIntent pendingIntent) {
		Calendar morningCalender = FineHomeworkRemindReceiver.getRemindCalendar();

		// From API 19, setWindow with a zero-length window keeps delivery at the calendar time.
		if (Build.VERSION.SDK_INT >= 19) {
			manager.setWindow(AlarmManager.RTC_WAKEUP,
					morningCalender.getTimeInMillis(), 0, pendingIntent);
		} else {
			manager.setRepeating(AlarmManager.RTC_WAKEUP,
					morningCalender.getTimeInMillis(), 0, pendingIntent);
		}
	}

	/** 事件接收 */
	public void onEventMainThread(EduEvent event) {
		// For 12076 the event data must be a Long user id, or the cast throws.
		if (event.getType() == EduEvent.TO_USERINFO_DETAIL) {
			Intent intent = new Intent(this, UserInfoDetailActivity.class);
			intent.putExtra("userId", (Long) event.getData());
			startActivity(intent);
		} else if (event.getType() == EduEvent.UPDATE_MYSELF_TEXT) {
			// The view field can be null once the views are unbound, so it is checked before use.
			if (tvMyself != null)
				tvMyself.setText("我的");
		} else if (event.getType() == EduEvent.MESSAGE_RECEIVE) {
			refreshBadges();
		}
	}

	/**
	 * 在获得焦点时，触发函数。
	 * 
	 * @return void
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// Refreshed on every resume, so unread state read while away shows on return.
		refreshBadges();

		showDialogMessage();
	}

	/**
	 * 显示弹窗消息
	 * 
	 * @return void
	 */
	private void showDialogMessage() {
		// 如果已登录，且存在未弹出的弹窗内容。
		if (!Util.isEmptyString(Token.getTokenKey())
				&& SPUtils.contains(this, "dialog_message")) {
			// 把信息转换成包含链接和文字内容的实体，
			String msgText = SPUtils.getString(this, "dialog_message");
			// A null result skips the dialog and leaves the stored message for the next resume.
			BanHaiMsg contentMsg = new Gson().fromJson(msgText,
					new TypeToken<BanHaiMsg>() {
					}.getType());
			if (contentMsg != null) {
				BhMsg msg = contentMsg.getData();
				// 判断是否为当前用户的。
				String userIdStr = msg.getUserId() + "";
				// If the message belongs to another user it is not shown and stays stored.
				if (userIdStr.endsWith(Token.getUserId())) {
					DialogMessageFragment dialog = new DialogMessageFragment();
					Bundle args = new Bundle();
					// 封装消息类型信息
					int type = msg.getMessageType();
					args.putInt("messageType", type);
					// 封装等级信息。
					args.putString("level", msg.getGradeName());
					// 封装图片地址信息。
					String url = ResBox.getInstance().appCompressResource(
							msg.getMedalImg(), 200);
					args.putString("imgMedalUrl", url);
					// 传输信息。
					dialog.setArguments(args);
					// 显示
					dialog.show(getSupportFragmentManager(), "DialogMessageFragment");

					// 移除登入消息
					SPUtils.remove(this, "dialog_message");
				}
			}
		}
	}

	/**
	 * 更新角标
	 * 
	 * @return void
	 */
	public void refreshBadges() {
		// Null-checked because this public method can be called before initBadges has created the
		// badges.
		if (teacherSpeakBadge != null) {
			// Category 2 feeds the teacher-speak badge and category 1 the teaching badge; a blank
			// text draws a dot with no count.
			if (BhMsgUnreadDbUtil.hasUnread(2)) {
				// 如果存在未读消息,显示小红点
				teacherSpeakBadge.setBadgeText(" ");
			} else {
				teacherSpeakBadge.hide(false);
			}
		}

		if (teachingBadge != null) {
			if (BhMsgUnreadDbUtil.hasUnread(1)) {
				// 如果存在未读消息,显示小红点
				teachingBadge.setBadgeText(" ");
			} else {
				teachingBadge.hide(false);
			}
		}
	}

	// 获取当前的Fragment管理器
	@Override
	public android.app.FragmentManager getFragmentManager() {
		return super.getFragmentManager();
	}

	@Override
	public Fragment createFragment(int index) {
		// Each index 0..3 creates its fragment once and caches it, so later calls return the same
		// instance; any other index returns null.
		Fragment fragment = null;
		switch (index) {
		// 备课
		case 0:
			fragment = fragmentCache.get(index);
			if (fragment == null) {
				fragment = new TeachingCloudFragment();
				fragmentCache.put(index, fragment);
			}
			break;
		// 资源
		case 1:
			fragment = fragmentCache.get(index);
			if (fragment == null) {
				fragment = new DataFragment();
				fragmentCache.put(index, fragment);
			}
			break;
		// 教师说
		case 2:
			fragment = fragmentCache.get(index);
			if (fragment == null) {
				fragment = new TeacherSpeakFragment();
				fragmentCache.put(index, fragment);
			}
			break;
		// 我
		case 3:
			fragment = fragmentCache.get(index);
			if (fragment == null) {
				fragment = new MineFragment();
				fragmentCache.put(index, fragment);
			}
			break;
		default:
			break;
		}
		return fragment;
	}

	@Override
	public FragmentManager getTabFragmentManager() {
		// Created lazily in case the tab utility asks before initFragments has run.
		if (fragmentManager == null) {
			fragmentManager = getSupportFragmentManager();
		}
		return fragmentManager;
	}

	/** 开启信息服务 */
	private void startMessageService() {
		Intent intent = new Intent(this, MessageService.class);
		startService(intent);
	}

	public void switchFragment(int showFragmentid) {
		// Only fragments already created are shown or hidden; each change gets its own commit.
		int len = fragmentCache.size();
		FragmentTransaction transaction;
		for (int i = 0; i < len; i++) {
			int key = fragmentCache.keyAt(i);
			Fragment fragment = fragmentCache.get(key);
			transaction = fragmentManager.beginTransaction();
			if (showFragmentid == key) {
				// 显示
				transaction.show(fragment);
			} else {
				// 隐藏
				transaction.hide(fragment);
			}
			transaction.commitAllowingStateLoss();
		}
	}

	/** 返回按钮双击退出处理 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Example: presses at 0 ms and 1500 ms exit; a second press at 2500 ms only shows the
			// toast again.
			if (System.currentTimeMillis() - lastBackPressTime > 2000) {
				showToast("再按一次退出程序");
				lastBackPressTime = System.currentTimeMillis();
				return true;
			}
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/** 获取当前fragment */
	public Fragment getCurrentFragment() {
		// Goes through createFragment, so it creates the fragment if it is not cached yet.
		return createFragment(currentTab);
	}

	/**
	 * 选择Tab
	 *
	 * @param index
	 *            将要被选择的Tab
	 */
	public void selectTab(int index) {
		// index must be 0..3, or the null fragment below throws.
		Fragment fragment = createFragment(index);
		FragmentTransaction transaction = tabUtils.newTransaction(index);
		getCurrentFragment().onPause();
		getCurrentFragment().onStop();
		// An added fragment is restarted in place; a new one is added first, and the commit
		// tolerates state loss.
		if (fragment.isAdded()) {
			fragment.onStart();
		} else {
			transaction.add(R.id.fragment_containId, fragment);
			transaction.commitAllowingStateLoss();
		}
		// Shows the chosen fragment and hides every other cached one.
		switchFragment(index);
	}

	/**
	 * Every icon is reset each time, so only the chosen tab keeps its highlighted "_point"
	 * drawable; the chosen icon also plays the scale animation and logs its statistics event.
	 */
	public void updateTabIcons(int index) {
		switch (index) {
		case 0:
			ivTeaching.startAnimation(tabAnimation);
			ivResources.setImageResource(R.drawable.icon_resources);
			ivTeaching.setImageResource(R.drawable.icon_teach_point);
			ivTeacherSpeak.setImageResource(R.drawable.icon_teachersaid);
			ivMyself.setImageResource(R.drawable.icon_my);
			FunctionStatistics.trackEvent("701005", this);
			break;
		case 1:
			ivResources.startAnimation(tabAnimation);
			ivResources.setImageResource(R.drawable.icon_resources_point);
			ivTeaching.setImageResource(R.drawable.icon_teach);
			ivTeacherSpeak.setImageResource(R.drawable.icon_teachersaid);
			ivMyself.setImageResource(R.drawable.icon_my);
			FunctionStatistics.trackEvent("703003", this);
			break;
		case 2:
			ivTeacherSpeak.startAnimation(tabAnimation);
			ivResources.setImageResource(R.drawable.icon_resources);
			ivTeaching.setImageResource(R.drawable.icon_teach);
			ivTeacherSpeak.setImageResource(R.drawable.icon_teachersaid_point);
			ivMyself.setImageResource(R.drawable.icon_my);
			FunctionStatistics.trackEvent("702003", this);
			break;
		case 3:
			ivMyself.startAnimation(tabAnimation);
			FunctionStatistics.trackEvent("707001", this);
			ivResources.setImageResource(R.drawable.icon_resources);
			ivTeaching.setImageResource(R.drawable.icon_teach);
			ivTeacherSpeak.setImageResource(R.drawable.icon_teachersaid);
			ivMyself.setImageResource(R.drawable.icon_my_point);
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_teaching:
			updateTabIcons(0);
			selectTab(0);
			break;
		case R.id.ll_resources:
			updateTabIcons(1);
			selectTab(1);
			break;
		case R.id.ll_teacher_speak:
			updateTabIcons(2);
			selectTab(2);
			break;
		case R.id.ll_myself:
			// The "me" tab goes through the login check instead of switching directly.
			toMySelf();
			break;
		default:
			break;
		}
	}

	/** 先经过登录检查切面，再切换到"我的"标签 */
	@CheckLoginAnnotation
	public void toMySelf() {
		// Packs this activity and the join point into the closure; CheckLoginAspect.loginHand
		// decides whether selectMyselfTab runs.
		JoinPoint joinPoint = Factory.makeJP(toMySelfStaticPart, this, this);
		CheckLoginAspect aspect = CheckLoginAspect.aspectOf();
		Object[] closureArgs = {this, joinPoint};
		aspect.loginHand(new TeacherHomeActivity$AjcClosure1(closureArgs).linkClosureAndJoinPoint(69648));
	}

	/**
	 * Static body of toMySelf; the activity arrives as an argument through the closure.
	 */
	static final void selectMyselfTab(TeacherHomeActivity activity, JoinPoint joinPoint) {
		activity.updateTabIcons(3);
		activity.selectTab(3);
	}

}
