/*
 * Holds a click listener, its view and join point as an AspectJ around-closure, so that when the
 * aspect proceeds, run passes them to ChannelAdapter$1.onClickAdvice.
 */
package com.fennorix.teacher.business.teacherspeak.channel.adapter;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ChannelAdapter$1$AjcClosure1 extends AroundClosure {
     public ChannelAdapter$1$AjcClosure1(Object[] args) {
        super(args);
     }

    @Override
    public Object run(Object[] args) {
        // The array order is fixed by onClick: the listener is at index 0, the view at 1 and the
        // join point at 2.
        Object[] closureState = this.state;
         ChannelAdapter$1.onClickAdvice((ChannelAdapter$1) closureState[0], (View) closureState[1], (JoinPoint) closureState[2]);
        return null;
    }
}
