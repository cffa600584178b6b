/*
 * Callback fired once when login finishes; LoginActivity keeps it in a static field.
 */
package com.fennorix.teacher.business.login;

/**
 * 登录完成监听器
 */
public interface LoginListener {
    public void onLoginCompleted();
}
