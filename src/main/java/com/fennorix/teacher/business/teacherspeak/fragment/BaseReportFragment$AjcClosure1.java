/*
 * Adapts an AspectJ AroundClosure so that proceeding runs the static clickMoreMenu body of
 * BaseReportFragment, unpacking its state array in order: fragment, post, join point.
 */
package com.fennorix.teacher.business.teacherspeak.fragment;

import com.fennorix.teacher.business.teacherspeak.choice.HotPosts;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BaseReportFragment$AjcClosure1 extends AroundClosure{
    public BaseReportFragment$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;

        BaseReportFragment.clickMoreMenu((BaseReportFragment)state[0],(HotPosts)state[1], (JoinPoint) state[2]);
        return null;
    }
}
