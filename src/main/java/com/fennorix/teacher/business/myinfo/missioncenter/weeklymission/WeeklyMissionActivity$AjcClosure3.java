/*
 * AspectJ around closure for toSyncExcellentHomeworkActivity: run ignores its argument and passes
 * state[0] as the activity and state[1] as the join point to startSyncExcellentHomework.
 */
package com.fennorix.teacher.business.myinfo.missioncenter.weeklymission;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class WeeklyMissionActivity$AjcClosure3 extends AroundClosure{
    public WeeklyMissionActivity$AjcClosure3(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] arge) {
        WeeklyMissionActivity.startSyncExcellentHomework(
                (WeeklyMissionActivity) this.state[0],
                (JoinPoint) this.state[1]);
        return null;
    }
}
