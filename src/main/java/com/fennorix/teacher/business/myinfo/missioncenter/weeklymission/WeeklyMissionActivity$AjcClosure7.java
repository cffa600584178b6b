/*
 * AspectJ around closure for toHomeworkRecordActivity: run unboxes the int at state[1] with
 * Conversions.intValue and calls startHomeworkRecord with the activity at state[0] and the join
 * point at state[2], matching the array order built by the caller.
 */
package com.fennorix.teacher.business.myinfo.missioncenter.weeklymission;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class WeeklyMissionActivity$AjcClosure7 extends AroundClosure{
    public WeeklyMissionActivity$AjcClosure7(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] arge) {
        WeeklyMissionActivity.startHomeworkRecord(
                (WeeklyMissionActivity) this.state[0],
                Conversions.intValue(this.state[1]),
                (JoinPoint) this.state[2]);
        return null;
    }
}
