/*
 * Around-closure that carries a DataFragment and its join point in its state array. When the login
 * aspect proceeds with it, run opens the personal resources screen through
 * DataFragment.startMineDataActivity.
 */
package com.fennorix.teacher.business.resource.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class DataFragment$AjcClosure1 extends AroundClosure {
    public DataFragment$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] objArr) {
        // The state order matches the constructor array built in openMineData: the fragment first,
        // then the join point.
        Object[] state = this.state;
        DataFragment dataFragment = (DataFragment) state[0];
        JoinPoint pjp = (JoinPoint) state[1];
        DataFragment.startMineDataActivity(dataFragment, pjp);
        return null;
    }
}
