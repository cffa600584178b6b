/*
 * Closure that holds the fragment, target class and join point, and performs the activity launch
 * when the aspect runs it.
 */
package com.fennorix.teacher.business.base;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BaseLoadingFragment$AjcClosure1 extends AroundClosure
{
  public BaseLoadingFragment$AjcClosure1(Object[] state)
  {
    super(state);
  }

  @Override
  public Object run(Object[] args) {
    Object[] state = this.state;
    BaseLoadingFragment.launchActivity((BaseLoadingFragment)state[0], (Class)state[1], (JoinPoint)state[2]);
    return null;
  }
}
