/*
 * Lets the login aspect run the reply-list navigation later: the constructor keeps the listener,
 * view and join point as closure state, and run passes that state to openReplyList, ignoring its
 * own argument and returning null.
 */
package com.fennorix.teacher.business.teacherspeak.articleinfo;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class TeacherTalkArticleInfoAdapter$2$AjcClosure1 extends AroundClosure {
	public TeacherTalkArticleInfoAdapter$2$AjcClosure1(Object[] args) {
		super(args);
	}
	@Override
	public Object run(Object[] args) {
		Object[] methodArgs = this.state;
		TeacherTalkArticleInfoAdapter$2.openReplyList((TeacherTalkArticleInfoAdapter$2)methodArgs[0], (View)methodArgs[1], (JoinPoint)methodArgs[2]);
		return null;
	}
}
