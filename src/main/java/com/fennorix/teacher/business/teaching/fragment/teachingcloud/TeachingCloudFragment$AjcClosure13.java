/*
 * Around-closure for toIntentActivity: holds {fragment, intent, joinPoint} and, once the login
 * advice proceeds, launches that intent through startIntent, which skips a null intent.
 */
package com.fennorix.teacher.business.teaching.fragment.teachingcloud;

import android.content.Intent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class TeachingCloudFragment$AjcClosure13 extends AroundClosure {

    public TeachingCloudFragment$AjcClosure13(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Uses this.state from the constructor; the intent sits at index 1, as placed by
        // toIntentActivity.
        TeachingCloudFragment.startIntent((TeachingCloudFragment)state[0], (Intent)state[1], (JoinPoint)state[2]);
        return null;
    }
}
