/*
 * Holds the arguments of one onCorrectClick call and, when run, passes them to
 * HomeworkFineFragment$2.notifyCorrect.
 */
package com.fennorix.teacher.business.homework.videohomework;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

//===========AroundClosure=============

public class HomeworkFineFragment$2$AjcClosure1 extends AroundClosure {
    public HomeworkFineFragment$2$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Reads state in the order onCorrectClick stored it: callback, homework, join point.
        HomeworkFineFragment$2.notifyCorrect((HomeworkFineFragment$2) state[0], (VideoHomeworkFine) state[1], (JoinPoint) state[2]);
        return null;
    }
}
