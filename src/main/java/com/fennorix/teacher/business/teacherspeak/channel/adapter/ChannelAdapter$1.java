/*
 * Click listener for a channel row's follow button. It keeps the adapter, the attention value and
 * the channel from bind time, and sends each click through the login aspect before it reports a
 * follow or unfollow. onClick builds a join point from the static part made in the static
 * initializer. It packs this, the view and the join point into a closure and hands the closure to
 * CheckLoginAspect.loginHand. onClickAdvice runs only when that closure's run is invoked.
 */
package com.fennorix.teacher.business.teacherspeak.channel.adapter;

import android.view.View;

import com.fennorix.teacher.business.login.aspect.CheckLoginAnnotation;
import com.fennorix.teacher.business.login.aspect.CheckLoginAspect;
import com.fennorix.teacher.business.teacherspeak.channel.bean.Channel;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ChannelAdapter$1 implements View.OnClickListener {
     /**
      * Set once by initJoinPoints in the static block, and onClick needs it to build every join
      * point.
      */
     private static JoinPoint.StaticPart clickJoinPoint = null;
    final ChannelAdapter adapter;
    private final int attention;
    private final Channel channel;

     static {
        initJoinPoints();
    }

    ChannelAdapter$1(ChannelAdapter adapter, int attention, Channel channel) {
        this.adapter = adapter;
        this.attention = attention;
        this.channel = channel;
    }

     private static void initJoinPoints() {
        Factory factory = new Factory("ChannelAdapter.java", ChannelAdapter$1.class);
         clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.fennorix.teacher.business.teacherspeak.channel.adapter.ChannelAdapter$1", "android.view.View", "view", "", "void"), 77);
     }

    @Override
    @CheckLoginAnnotation
    public void onClick(View view) {
        // 点击处理交给登录检查切面执行
        JoinPoint point = Factory.makeJP(clickJoinPoint, this, this, view);
         CheckLoginAspect aspect = CheckLoginAspect.aspectOf();
         // AjcClosure1.run reads this array by index, so the order must match there: listener,
         // view, join point.
         Object[] closureState = {this, view, point};
         aspect.loginHand(new ChannelAdapter$1$AjcClosure1(closureState).linkClosureAndJoinPoint(69648));
    }

    /**
     * Does nothing when the adapter has no focus listener. It uses the attention value captured
     * when the row was bound: 0 (not followed) sends "ok" to follow, and any other value, such as
     * 1, sends "cancel".
     */
    static final void onClickAdvice(ChannelAdapter$1 clickListener, View view, JoinPoint joinPoint) {
        if (clickListener.adapter.focusClickListener != null) {
            String str;
            if (clickListener.attention == 0) {
                str = "ok";
            } else {
                str = "cancel";
            }
            clickListener.adapter.focusClickListener.onFocusClick(clickListener.channel.getGroupId(), str);
        }
    }
}
