/*
 * AspectJ around closure for toWeektestPaperActivity: run ignores its argument and calls
 * startWeektestPaper with the activity at state[0] and the join point at state[1].
 */
package com.fennorix.teacher.business.myinfo.missioncenter.weeklymission;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class WeeklyMissionActivity$AjcClosure5 extends AroundClosure{
    public WeeklyMissionActivity$AjcClosure5(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] arge) {
        WeeklyMissionActivity.startWeektestPaper(
                (WeeklyMissionActivity) this.state[0],
                (JoinPoint) this.state[1]);
        return null;
    }
}
