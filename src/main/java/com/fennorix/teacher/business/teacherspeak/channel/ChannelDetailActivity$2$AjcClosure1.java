/*
 * Keeps the follow button's listener, the clicked view and the join point, so CheckLoginAspect can
 * later run the click body through run.
 */
package com.fennorix.teacher.business.teacherspeak.channel;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ChannelDetailActivity$2$AjcClosure1 extends AroundClosure {
   public ChannelDetailActivity$2$AjcClosure1(Object[] args) {
      super(args);
   }

   @Override
   public Object run(Object[] args) {
      // The state order must match the array built in onClick: listener, view, join point.
      ChannelDetailActivity$2.handleFollowClick((ChannelDetailActivity$2)this.state[0], (View)this.state[1], (JoinPoint)this.state[2]);
      return null;
   }
}
