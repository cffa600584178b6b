/*
 * Around-advice closure whose run calls TeacherHomeActivity.selectMyselfTab, taking the activity
 * from state slot 0 and the join point from slot 1, then returns null.
 */
package com.fennorix.teacher.business.home.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class TeacherHomeActivity$AjcClosure1 extends AroundClosure {
public TeacherHomeActivity$AjcClosure1(Object[] args) {
super(args);
}
@Override
public Object run(Object[] args) {
TeacherHomeActivity activity = (TeacherHomeActivity) state[0];
TeacherHomeActivity.selectMyselfTab(activity, (JoinPoint) state[1]);
return null;
}
}
