/*
 * Adapts an AspectJ AroundClosure so that proceeding runs the static clickMoreMenu body of
 * BaseReportActivity, unpacking its state array in order: activity, post, join point.
 */
package com.fennorix.teacher.business.teacherspeak.fragment;

import com.fennorix.teacher.business.teacherspeak.choice.HotPosts;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BaseReportActivity$AjcClosure1 extends AroundClosure{
    public BaseReportActivity$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;

        BaseReportActivity.clickMoreMenu((BaseReportActivity)state[0],(HotPosts)state[1], (JoinPoint) state[2]);
        return null;
    }
}
