/*
 * Around-advice closure for showMore: run takes the activity at index 0 and the join point at
 * index 1 and calls showPostMenu.
 */
package com.fennorix.teacher.business.teacherspeak.articleinfo;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class TeacherTalkArticleInfoActivity$AjcClosure1 extends AroundClosure {

	public TeacherTalkArticleInfoActivity$AjcClosure1(Object[] state) {
		super(state);
	}


	@Override
	public Object run(Object[] args) {
		Object[] state = this.state;
		 TeacherTalkArticleInfoActivity.showPostMenu((TeacherTalkArticleInfoActivity)state[0], (JoinPoint)state[1]);
		return null;
	}


}
