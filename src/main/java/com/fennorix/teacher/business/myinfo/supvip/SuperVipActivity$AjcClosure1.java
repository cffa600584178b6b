/*
 * Holds the activity and join point captured by joinClass, so the aspect's around advice can run
 * the real body, showInviteDialog, when it proceeds.
 */
package com.fennorix.teacher.business.myinfo.supvip;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SuperVipActivity$AjcClosure1 extends AroundClosure {
    public SuperVipActivity$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] objs) {
        // Index 0 and index 1 follow the order in which joinClass fills its state array.
        SuperVipActivity.showInviteDialog((SuperVipActivity) this.state[0],
                (JoinPoint) this.state[1]);
        return null;
    }
}
