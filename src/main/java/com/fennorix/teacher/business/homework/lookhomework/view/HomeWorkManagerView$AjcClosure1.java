/*
 * Carries the view (state[0]) and join point (state[1]) packed by toArrangeHomework, and runs
 * startArrangeHomework with them when the aspect calls run.
 */
package com.fennorix.teacher.business.homework.lookhomework.view;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class HomeWorkManagerView$AjcClosure1 extends AroundClosure
{
	public HomeWorkManagerView$AjcClosure1(Object[] args)
	{
		super(args);
	}

	@Override
	public Object run(Object[] objectArray)
	{
		HomeWorkManagerView.startArrangeHomework((HomeWorkManagerView)this.state[0], (JoinPoint)this.state[1]);
		return null;
	}
}
