/*
 * Around-closure for awardClass, the join-class gate: when JoinClassAspect proceeds it,
 * openClassActivity runs with the fragment and the click type held in its state.
 */
package com.fennorix.teacher.business.teaching.fragment.teachingcloud;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class TeachingCloudFragment$AjcClosure11 extends AroundClosure {

    public TeachingCloudFragment$AjcClosure11(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // state[1] holds the type boxed by Conversions.intObject in awardClass; intValue unboxes
        // it, for example 23 or 24.
        TeachingCloudFragment.openClassActivity((TeachingCloudFragment)state[0], Conversions.intValue(state[1]), (JoinPoint)state[2]);
        return null;
    }
}
