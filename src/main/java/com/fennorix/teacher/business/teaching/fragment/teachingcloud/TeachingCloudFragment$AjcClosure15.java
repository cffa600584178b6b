/*
 * Around-closure for openSubjectSelectDialog: after the login advice proceeds it, it calls
 * showSelectDialogBody, which passes the call on to the join-class gate.
 */
package com.fennorix.teacher.business.teaching.fragment.teachingcloud;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class TeachingCloudFragment$AjcClosure15 extends AroundClosure {

    public TeachingCloudFragment$AjcClosure15(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // State order {fragment, joinPoint} matches the array built in openSubjectSelectDialog.
        TeachingCloudFragment.showSelectDialogBody((TeachingCloudFragment)state[0], (JoinPoint)state[1]);
        return null;
    }
}
