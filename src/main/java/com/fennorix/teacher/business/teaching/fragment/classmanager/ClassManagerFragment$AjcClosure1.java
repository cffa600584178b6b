/*
 * Around-advice closure: run() calls ClassManagerFragment.showInviteStudentDialog with the
 * fragment in state[0] and the join point in state[1], and returns null because the advised method
 * returns void.
 */
package com.fennorix.teacher.business.teaching.fragment.classmanager;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ClassManagerFragment$AjcClosure1 extends AroundClosure {
    public ClassManagerFragment$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        ClassManagerFragment.showInviteStudentDialog((ClassManagerFragment) this.state[0], (JoinPoint) this.state[1]);
        return null;
    }
}
