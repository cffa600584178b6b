package com.fennorix.teacher.business.login.aspect;

import com.fennorix.teacher.business.common.annotation.NotProguard;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 加入班级 切面 注解
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
@NotProguard
public @interface JoinClassAnnotation {
}
