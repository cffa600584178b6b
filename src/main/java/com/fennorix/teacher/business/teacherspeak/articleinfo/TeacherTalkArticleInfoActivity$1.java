/*
 * Click listener shared by the article page's bottom bar and its reward picker, with the real work
 * routed through the login-check aspect. onClick does not handle the click itself. It packs
 * itself, the view and a join point into a closure and gives that to CheckLoginAspect.loginHand,
 * which decides whether the closure runs. Only then does handleClick dispatch on the view id. The
 * static join-point part must exist before any click, so the static block builds it when the class
 * loads. Every action reads and writes state on the owning activity, mainly its article, presenter
 * and rewardDialog.
 */
package com.fennorix.teacher.business.teacherspeak.articleinfo;

import android.view.View;

import com.fennorix.teacher.R;
import com.fennorix.teacher.business.common.http.Token;
import com.fennorix.teacher.business.login.aspect.CheckLoginAnnotation;
import com.fennorix.teacher.business.login.aspect.CheckLoginAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class TeacherTalkArticleInfoActivity$1 implements View.OnClickListener {
	/**
	 * The owning activity; handleClick reaches every field and method it uses through this
	 * reference.
	 */
	final TeacherTalkArticleInfoActivity activity;

	TeacherTalkArticleInfoActivity$1(TeacherTalkArticleInfoActivity teacherTalkArticleInfoActivity) {
		activity = teacherTalkArticleInfoActivity;
	}

	@Override
	@CheckLoginAnnotation
	public void onClick(View view) {
		// The array order must match the indexes the closure's run reads: listener at 0, view at
		// 1, join point at 2.
		CheckLoginAspect.aspectOf().loginHand(new TeacherTalkArticleInfoActivity$1$AjcClosure1(new Object[]{this, view, Factory.makeJP(onClickJoinPoint, this, this, view)}).linkClosureAndJoinPoint(69648));
	}

	/**
	 * Set by initJoinPoints from the static block at the end of the class, before any instance can
	 * be clicked.
	 */
	private static JoinPoint.StaticPart onClickJoinPoint = null;

	private static void initJoinPoints() {
		Factory factory = new Factory("TeacherTalkArticleInfoActivity.java", TeacherTalkArticleInfoActivity$1.class);
		onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.fennorix.teacher.business.teacherspeak.articleinfo.TeacherTalkArticleInfoActivity$1", "android.view.View", "v", "", "void"), 471);
	}

	final static void handleClick(TeacherTalkArticleInfoActivity$1 listener, View view, JoinPoint joinpoint) {
		// Each amount option first closes the picker and then opens the confirm dialog, so only
		// one dialog shows at a time. For example, tapping the ten option calls openRewardConfirm
		// with 10.
		switch (view.getId()) {
		case R.id.tv_reward1:
			listener.activity.rewardDialog.dismiss();
			TeacherTalkArticleInfoActivity.openRewardConfirm(listener.activity, 1);
			break;
		case R.id.tv_reward5:
			listener.activity.rewardDialog.dismiss();
			TeacherTalkArticleInfoActivity.openRewardConfirm(listener.activity, 5);
			break;
		case R.id.tv_reward10:
			listener.activity.rewardDialog.dismiss();
			TeacherTalkArticleInfoActivity.openRewardConfirm(listener.activity, 10);
			break;
		case R.id.tv_reward20:
			listener.activity.rewardDialog.dismiss();
			TeacherTalkArticleInfoActivity.openRewardConfirm(listener.activity, 20);
			break;
		case R.id.tv_reward50:
			listener.activity.rewardDialog.dismiss();
			TeacherTalkArticleInfoActivity.openRewardConfirm(listener.activity, 50);
			break;
		case R.id.tv_reward100:
			listener.activity.rewardDialog.dismiss();
			TeacherTalkArticleInfoActivity.openRewardConfirm(listener.activity, 100);
			break;
		case R.id.tv_comment:
			// Before the article has loaded, the comment button does nothing.
			if (listener.activity.article != null) listener.activity.openReplyActivity(listener.activity.article.getPostId(), "post", "", null, null, null);
			break;
		case R.id.iv_like:
			// Like and collect compare the current user id with the author's id as strings, so a
			// user cannot act on their own article. A like disables the button until the presenter
			// answers; showNetworkError2 turns it back on after a failure.
			if (listener.activity.article != null) if (Token.getMainUserId().equals(String.valueOf(listener.activity.article.getUser().getUserId()))) listener.activity.showToast("\u4E0D\u80FD\u70B9\u8D5E\u81EA\u5DF1\u7684\u6587\u7AE0\u5466\uFF01");
                else {

                    listener.activity.presenter.praisePost2(listener.activity.article.getPostId());
                    listener.activity.mIvLike.setEnabled(false);
                }
                break;
		case R.id.iv_collect:
			if (listener.activity.article != null) if (Token.getMainUserId().equals(String.valueOf(listener.activity.article.getUser().getUserId()))) listener.activity.showToast("\u4E0D\u80FD\u6536\u85CF\u81EA\u5DF1\u7684\u6587\u7AE0\u5466\uFF01");
                else {
                    // An isFavorite of 0 means not yet collected, so the request toggles: it sends
                    // "favorite" when 0 and "cancel" otherwise.
                    if (listener.activity.article.getIsFavorite() == 0) {
                        listener.activity.presenter.favoritePost2(listener.activity.article.getPostId(), "favorite");
                    } else {
                        listener.activity.presenter.favoritePost2(listener.activity.article.getPostId(), "cancel");
                    }
                }
			break;

		case R.id.iv_transmit:
			// The loading indicator stays up until onPostShare dismisses it.
			if (listener.activity.article != null) {
				listener.activity.showLoading("\u5206\u4EAB\u4E2D...");
				listener.activity.presenter.sharePost(listener.activity.article.getPostId());
			}
			break;
		}
	}

	static {
		initJoinPoints();
	}
}
