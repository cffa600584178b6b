/*
 * Carries the arguments of toArrangeHomework into JoinClassAspect; when the aspect proceeds, run
 * unpacks state as context, homework id and join point and calls startArrangeHomework.
 */
package com.fennorix.teacher.business.homework.arrangehomework;

import android.content.Context;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ArrangeHomeworkActivity$AjcClosure1 extends AroundClosure {
    public ArrangeHomeworkActivity$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ArrangeHomeworkActivity.startArrangeHomework((Context) state[0], (Long) state[1], (JoinPoint) state[2]);
        return null;
    }
}
