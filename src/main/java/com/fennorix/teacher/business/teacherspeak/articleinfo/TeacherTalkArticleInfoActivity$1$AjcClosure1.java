/*
 * Around-advice closure for the click listener: run takes the listener, view and join point from
 * the state array, in that fixed order, and passes them to handleClick.
 */
package com.fennorix.teacher.business.teacherspeak.articleinfo;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class TeacherTalkArticleInfoActivity$1$AjcClosure1 extends AroundClosure {

	
	
	
	public TeacherTalkArticleInfoActivity$1$AjcClosure1(Object[] state) {
		super(state);
	}


	@Override
	public Object run(Object[] args) {
		Object[] state = this.state;
		 TeacherTalkArticleInfoActivity$1.handleClick((TeacherTalkArticleInfoActivity$1)state[0], (View)state[1], (JoinPoint)state[2]);
		return null;
	}

}
