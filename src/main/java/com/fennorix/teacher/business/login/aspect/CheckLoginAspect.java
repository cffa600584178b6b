/*
 * Intercepts every method marked with CheckLoginAnnotation and decides whether it runs now or
 * after another screen. With no stored token it opens LoginActivity; with a token but an
 * incomplete profile it opens PerfectUserInfoActivity. In both cases it first puts a listener into
 * that activity's static field, and the listener's callback resumes the intercepted call. Only
 * when both checks pass does the method run at once through proceed, which JoinClassAspect also
 * uses.
 */
package com.fennorix.teacher.business.login.aspect;

import android.content.Intent;

import com.fennorix.android.util.StringUtil;
import com.fennorix.teacher.business.PsdApplication;
import com.fennorix.teacher.business.common.annotation.NotProguard;
import com.fennorix.teacher.business.common.http.Token;
import com.fennorix.teacher.business.login.AppUserConstant;
import com.fennorix.teacher.business.login.LoginActivity;
import com.fennorix.teacher.business.login.LoginListener;
import com.fennorix.teacher.business.myinfo.editor.PerfectUserInfoActivity;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;

@Aspect
@NotProguard
public class CheckLoginAspect {

    /** The one instance that the callers' closures reach through aspectOf(). */
    private static final CheckLoginAspect INSTANCE = new CheckLoginAspect();

    private ProceedingJoinPoint proceedingJoinPoint;

    public static CheckLoginAspect aspectOf() {
        return INSTANCE;
    }

    @Pointcut("execution(@com.fennorix.teacher.business.login.aspect.CheckLoginAnnotation * *(..))")
    public void checkLogin() {
    }

    @Around("checkLogin()")
    public void loginHand(ProceedingJoinPoint joinPoint) {

        // An empty token key means no one is logged in, so the call is deferred until login
        // finishes.
        if (StringUtil.isEmpty(Token.getTokenKey())) {
            // 跳转到登录页面
            LoginActivity.loginListener = new LoginListener() {
                @Override
                public void onLoginCompleted() {
                    try {
                        joinPoint.proceed();
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }
            };

            Intent intent = new Intent(PsdApplication.getAppContext(), LoginActivity.class);
            // The intent is started from the application context rather than an Activity, which
            // requires the new-task flag.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            PsdApplication.getAppContext().startActivity(intent);
        } else {
            // A logged-in user whose profile is not marked as perfecting is sent to complete it
            // before the call resumes.
            if (!AppUserConstant.getCurrentUser().isPerfecting()) {
                // 跳转到完善资料页面
                PerfectUserInfoActivity.loginListener = new LoginListener() {
                    @Override
                    public void onLoginCompleted() {
                        try {
                            joinPoint.proceed();
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    }
                };

                Intent intent = new Intent(PsdApplication.getAppContext(), PerfectUserInfoActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                PsdApplication.getAppContext().startActivity(intent);
            } else {
                proceed(joinPoint);
            }
        }
    }

    /** Runs the annotated method now; the methods it wraps throw no checked exception. */
    static void proceed(ProceedingJoinPoint joinPoint) {
        try {
            joinPoint.proceed();
        } catch (RuntimeException | Error e) {
            throw e;
        } catch (Throwable throwable) {
            throw new RuntimeException(throwable);
        }
    }
}
