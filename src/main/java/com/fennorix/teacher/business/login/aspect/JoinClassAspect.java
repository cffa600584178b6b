/*
 * Intercepts methods marked with JoinClassAnnotation and runs them only when the current user
 * already belongs to a class. Membership is read from the local LitePal ClassInfo table by the
 * token's user id. If no row is found, it stores a listener in the static joinClassAspectListener
 * that resumes the call, then opens SmJoinClassActivity.
 */
package com.fennorix.teacher.business.login.aspect;

import android.content.Intent;

import com.fennorix.android.util.Util;
import com.fennorix.teacher.business.PsdApplication;
import com.fennorix.teacher.business.classes.joinclass.SmJoinClassActivity;
import com.fennorix.teacher.business.common.annotation.NotProguard;
import com.fennorix.teacher.business.common.bean.ClassInfo;
import com.fennorix.teacher.business.common.http.Token;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.litepal.crud.DataSupport;

import java.util.List;

/**
 * 加入班级，切面
 */
@Aspect
@NotProguard
public class JoinClassAspect {

    /** The one instance that the callers' closures reach through aspectOf(). */
    private static final JoinClassAspect INSTANCE = new JoinClassAspect();

    public static JoinClassAspect aspectOf() {
        return INSTANCE;
    }

    @Pointcut("execution(@com.fennorix.teacher.business.login.aspect.JoinClassAnnotation * *(..))")
    public void joinClass() {

    }

    @Around("joinClass()")
    public void aroundJoinClass(final ProceedingJoinPoint joinPoint) {
        // Matches ClassInfo rows whose userId column equals the id held by Token; one row is
        // enough to count as joined.
        List<ClassInfo> classInfos = DataSupport.where("userId = ?", Token.getUserId()).find(ClassInfo.class);
        // 是否加入了班级
        boolean isJoinedClass = !Util.isEmptyList(classInfos);

        if (isJoinedClass) {
            // Runs immediately and lets exceptions propagate, as in CheckLoginAspect.
            CheckLoginAspect.proceed(joinPoint);
        } else {
            // 跳转到班级申请页面
            joinClassAspectListener = new JoinClassAspectListener() {
                @Override
                public void proceed() {
                    try {
                        joinPoint.proceed();
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }
            };

            Intent intent = new Intent(PsdApplication.getAppContext(), SmJoinClassActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            PsdApplication.getAppContext().startActivity(intent);
        }
    }

    /**
     * Holds a single pending call, so each new interception that finds no class overwrites the
     * previous one.
     */
    public static JoinClassAspectListener joinClassAspectListener;

    public interface JoinClassAspectListener {
        void proceed();
    }
}
