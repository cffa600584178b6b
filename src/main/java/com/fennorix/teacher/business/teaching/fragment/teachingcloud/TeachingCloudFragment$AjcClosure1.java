/*
 * Around-closure for toTeachingAnimation: it carries {fragment, joinPoint} and, when
 * CheckLoginAspect proceeds it, opens the invitation screen through openYaoyueActivity.
 */
package com.fennorix.teacher.business.teaching.fragment.teachingcloud;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class TeachingCloudFragment$AjcClosure1 extends AroundClosure {

    public TeachingCloudFragment$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // Reads the state captured at construction and ignores the args parameter, so the index
        // order must match the array built in toTeachingAnimation.
        Object[] state = this.state;
        TeachingCloudFragment.openYaoyueActivity((TeachingCloudFragment)state[0], (JoinPoint)state[1]);
        return null;
    }
}
