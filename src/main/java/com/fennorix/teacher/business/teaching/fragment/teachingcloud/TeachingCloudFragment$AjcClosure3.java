/*
 * Around-closure for toCheck: after the login advice proceeds it, it calls openInviteWeb, which
 * opens the check-in web page if one is loaded.
 */
package com.fennorix.teacher.business.teaching.fragment.teachingcloud;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class TeachingCloudFragment$AjcClosure3 extends AroundClosure {

    public TeachingCloudFragment$AjcClosure3(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Indexes follow the {fragment, joinPoint} array built in toCheck.
        TeachingCloudFragment.openInviteWeb((TeachingCloudFragment)state[0], (JoinPoint)state[1]);
        return null;
    }
}
