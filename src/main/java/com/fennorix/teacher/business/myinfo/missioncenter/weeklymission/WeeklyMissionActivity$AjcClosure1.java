/*
 * AspectJ around closure for toReleaseClassNoticeActivity: run ignores its argument and calls
 * startReleaseClassNotice with the activity from state[0] and the join point from state[1].
 */
package com.fennorix.teacher.business.myinfo.missioncenter.weeklymission;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class WeeklyMissionActivity$AjcClosure1 extends AroundClosure{
    public WeeklyMissionActivity$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] arge) {
        WeeklyMissionActivity.startReleaseClassNotice(
                (WeeklyMissionActivity) this.state[0],
                (JoinPoint) this.state[1]);
        return null;
    }
}
