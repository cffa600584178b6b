/*
 * Holds the arguments of one toArrangeHomework call and, when the around advice proceeds, unpacks
 * them and runs startArrangeHomework, the method's real body.
 */
package com.fennorix.teacher.business.homework.lookhomework;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

/**
 * Runs the body of toArrangeHomework for the around advice.
 */
public class OrdinaryHomeworkDetailActivity$AjcClosure1 extends AroundClosure{
    public OrdinaryHomeworkDetailActivity$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // Slots must match the array built in toArrangeHomework: 0 activity, 1 homework id, 2
        // boxed request code, 3 join point.
        Object[] state = this.state;
        OrdinaryHomeworkDetailActivity that = (OrdinaryHomeworkDetailActivity)state[0];
        Long homeworkId = (Long)state[1];
        int requestCode = Conversions.intValue(state[2]);
        JoinPoint joinPoint = (JoinPoint)state[3];
        OrdinaryHomeworkDetailActivity.startArrangeHomework(that, homeworkId, requestCode, joinPoint);

        return null;
    }
}
