/*
 * Marks a method so that CheckLoginAspect runs it only once login and profile checks pass.
 */
package com.fennorix.teacher.business.login.aspect;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface CheckLoginAnnotation {
}
