/*
 * AspectJ around-closure for toJoinClass. run hands state[0], the activity, and state[1], the join
 * point, to handleJoinClass, and returns null for the void method.
 */
package com.fennorix.teacher.business.myinfo.missioncenter.newbietask;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class NewbieTaskActivity$AjcClosure1 extends AroundClosure {
    public NewbieTaskActivity$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        NewbieTaskActivity.handleJoinClass((NewbieTaskActivity) state[0], (JoinPoint) state[1]);
        return null;
    }
}
