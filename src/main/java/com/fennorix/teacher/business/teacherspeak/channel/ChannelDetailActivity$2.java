/*
 * Click listener for the follow button in the channel header. onClick does no work itself: it
 * wraps the listener, the clicked view and a join point in a closure and hands it to
 * CheckLoginAspect.loginHand, which decides whether handleFollowClick runs. handleFollowClick
 * turns the channel's current attention value into a follow or unfollow request for the presenter,
 * and shows a progress dialog that the activity's presenter callbacks close.
 */
package com.fennorix.teacher.business.teacherspeak.channel;

import android.view.View;

import com.fennorix.teacher.business.login.aspect.CheckLoginAnnotation;
import com.fennorix.teacher.business.login.aspect.CheckLoginAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ChannelDetailActivity$2 implements View.OnClickListener {
    final ChannelDetailActivity channelActivity;
    /**
     * Static description of onClick's execution, set once by the static initializer and reused to
     * build each click's join point.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;

    ChannelDetailActivity$2(ChannelDetailActivity channelActivity) {
        this.channelActivity = channelActivity;
    }

    @Override
    @CheckLoginAnnotation
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
        CheckLoginAspect aspect = CheckLoginAspect.aspectOf();
        aspect.loginHand(new ChannelDetailActivity$2$AjcClosure1(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648));
    }

    // Body of onClick, run by CheckLoginAspect through the closure
    static final void handleFollowClick(ChannelDetailActivity$2 activity, View v, JoinPoint joinPoint) {
        String actionType;
        // Attention 0 means not following, so the request type is "ok"; any other value, 1
        // included, sends "cancel". onPostUpdated later compares against the same "ok" string.
        if (activity.channelActivity.channel.getAttention() == 0) {
            actionType = "ok";
        } else {
            actionType = "cancel";
        }
        if ("ok".equals(actionType)) {
            activity.channelActivity.showProgressDialog("关注...");
        } else {
            activity.channelActivity.showProgressDialog("取消关注...");
        }
        // The channel is set by this point, because this listener is only attached in
        // showNetworkError2, which runs after the channel has been stored.
        activity.channelActivity.presenter3.setAttentionGroup(activity.channelActivity.channel.getGroupId(), actionType);
    }

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("ChannelDetailActivity.java", ChannelDetailActivity$2.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.fennorix.teacher.business.teacherspeak.channel.ChannelDetailActivity$2", "android.view.View", "view", "", "void"), 230);
    }
}
