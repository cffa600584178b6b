/*
 * Carries the arguments of toArrangeHomework into JoinClassAspect's around advice. run casts the
 * stored state back to Context, Long and JoinPoint, in that order, and calls launchActivity.
 */
package com.fennorix.teacher.business.teaching.weeklyexamtestpaper.arrangeweeklyexamtestpaper;

import android.content.Context;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ArrangeWeeklyExamActivity$AjcClosure1 extends AroundClosure {
    public ArrangeWeeklyExamActivity$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] objs = this.state;
        ArrangeWeeklyExamActivity.launchActivity((Context) objs[0], (Long) objs[1], (JoinPoint) objs[2]);
        return null;
    }
}
