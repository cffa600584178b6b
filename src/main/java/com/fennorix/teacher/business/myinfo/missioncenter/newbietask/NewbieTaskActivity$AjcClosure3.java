/*
 * AspectJ around-closure for toArrangedHomework. run unpacks state as activity, intent and join
 * point, in that order, calls startArrangedHomework with them, and returns null.
 */
package com.fennorix.teacher.business.myinfo.missioncenter.newbietask;

import android.content.Intent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class NewbieTaskActivity$AjcClosure3 extends AroundClosure {
    public NewbieTaskActivity$AjcClosure3(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        NewbieTaskActivity.startArrangedHomework((NewbieTaskActivity) state[0], (Intent) state[1], (JoinPoint) state[2]);
        return null;
    }
}
