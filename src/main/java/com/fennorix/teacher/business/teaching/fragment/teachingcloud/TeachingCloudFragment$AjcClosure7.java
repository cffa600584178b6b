/*
 * Around-closure for the toActivity override: after the login advice proceeds it, it starts the
 * given activity class through startActivityOfClass.
 */
package com.fennorix.teacher.business.teaching.fragment.teachingcloud;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class TeachingCloudFragment$AjcClosure7 extends AroundClosure {

    public TeachingCloudFragment$AjcClosure7(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // state[1] is the Class passed to toActivity; the raw Class cast matches
        // startActivityOfClass's parameter.
        TeachingCloudFragment.startActivityOfClass((TeachingCloudFragment)state[0], (Class)state[1], (JoinPoint)state[2]);
        return null;
    }
}
