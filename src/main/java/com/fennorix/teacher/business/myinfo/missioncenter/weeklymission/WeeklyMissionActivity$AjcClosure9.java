/*
 * AspectJ around closure for joinClass: run ignores its argument and hands the activity at
 * state[0] and join point at state[1] to startStatisticsLearning.
 */
package com.fennorix.teacher.business.myinfo.missioncenter.weeklymission;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class WeeklyMissionActivity$AjcClosure9 extends AroundClosure{
    public WeeklyMissionActivity$AjcClosure9(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] arge) {
        WeeklyMissionActivity.startStatisticsLearning((WeeklyMissionActivity) this.state[0],(JoinPoint) this.state[1]);
        return null;
    }
}
