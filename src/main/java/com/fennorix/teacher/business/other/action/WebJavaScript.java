/*
 * Bridge object that the web page calls through the JavaScript interface. Most methods let the
 * page open a native screen with context.startActivity: the homework record screen gets index 1
 * and the teacher home screen gets tabIndex 2. canShare passes the page's decision on to the
 * listener, so the activity can show or hide its share button.
 */
package com.fennorix.teacher.business.other.action;

import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.fennorix.teacher.business.home.activity.TeacherHomeActivity;
import com.fennorix.teacher.business.homework.record.HomeworkRecordActivity;
import com.fennorix.teacher.business.myinfo.yaoyue.TeaYaoyueActivity;
import com.fennorix.teacher.business.teaching.classnotice.releaseclassnotice.ReleaseClassNoticeActivity;
import com.fennorix.teacher.business.teaching.syncexcellenthomework.syncexcellent.SyncExcellentHomeworkActivity;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public class WebJavaScript {

	/**
	 * A weak reference, so the bridge does not keep the listener alive; once the listener is
	 * collected, canShare does nothing.
	 */
	private Reference<OpenShareListener> listener;
	/**
	 * Kept strongly and used to start every screen.
	 */
	private Context context;
	public WebJavaScript(Context context,OpenShareListener listener) {
		this.context = context;
		this.listener = new WeakReference<>(listener);
	}
	@JavascriptInterface
	public void assignHomework() {
		Intent intent = new Intent(context, SyncExcellentHomeworkActivity.class);
		context.startActivity(intent);
	}

	@JavascriptInterface
	public void correctHomework() {
		Intent intent = new Intent(context, HomeworkRecordActivity.class);
		intent.putExtra("index", 1);
		context.startActivity(intent);
	}

	@JavascriptInterface
	public void releaseNotice() {
		Intent intent = new Intent(context, ReleaseClassNoticeActivity.class);
		context.startActivity(intent);
	}

	@JavascriptInterface
	public void inviteFriend() {
		Intent intent = new Intent(context, TeaYaoyueActivity.class);
		context.startActivity(intent);
	}

	@JavascriptInterface
	public void teacherTalk() {
		Intent intent = new Intent(context, TeacherHomeActivity.class);
		intent.putExtra("tabIndex",2);
		context.startActivity(intent);
	}


	@JavascriptInterface
	public void canShare(boolean isShare) {
		// Skips the call when the listener is gone.
		if(listener!=null && listener.get() !=null) {
			listener.get().setShareVisible(isShare);
		}
	}

	/**
	 * Implemented by the screen that owns the share button.
	 */
	public interface OpenShareListener {
		void setShareVisible(boolean isShow);
	}

}
