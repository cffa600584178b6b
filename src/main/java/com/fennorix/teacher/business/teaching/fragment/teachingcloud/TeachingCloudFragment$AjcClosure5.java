/*
 * Around-closure for toCb: it holds the fragment and a URL and, when the login advice proceeds,
 * calls openUrl to open that URL.
 */
package com.fennorix.teacher.business.teaching.fragment.teachingcloud;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class TeachingCloudFragment$AjcClosure5 extends AroundClosure {

    public TeachingCloudFragment$AjcClosure5(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The URL is at index 1; openUrl returns without starting anything when it is empty.
        TeachingCloudFragment.openUrl((TeachingCloudFragment)state[0], (String)state[1], (JoinPoint)state[2]);
        return null;
    }
}
