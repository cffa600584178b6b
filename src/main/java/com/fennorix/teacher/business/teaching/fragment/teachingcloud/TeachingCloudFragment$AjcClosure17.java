/*
 * Around-closure for showSelectDialog: once JoinClassAspect proceeds it, showSubjectDialog fills
 * the subject list and shows the dialog.
 */
package com.fennorix.teacher.business.teaching.fragment.teachingcloud;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class TeachingCloudFragment$AjcClosure17 extends AroundClosure {

    public TeachingCloudFragment$AjcClosure17(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Reads the fragment and join point from the captured state, in the order showSelectDialog
        // stored them.
        TeachingCloudFragment.showSubjectDialog((TeachingCloudFragment)state[0], (JoinPoint)state[1]);
        return null;
    }
}
