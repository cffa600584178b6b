/*
 * Carries the activity and its join point so CheckLoginAspect can run the body of sendPost,
 * loadPostingChannel, by calling run.
 */
package com.fennorix.teacher.business.teacherspeak.channel;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ChannelDetailActivity$AjcClosure1 extends AroundClosure {
   public ChannelDetailActivity$AjcClosure1(Object[] args) {
      super(args);
   }

   @Override
   public Object run(Object[] args) {
      // state[0] and state[1] follow the order of the array built in sendPost.
      ChannelDetailActivity.loadPostingChannel((ChannelDetailActivity)this.state[0], (JoinPoint)this.state[1]);
      return null;
   }
}
