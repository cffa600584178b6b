/*
 * Static holder for the current AppUser, which stays null until it is set and can be reset to a
 * new user with default values.
 */
package com.fennorix.teacher.business.login;

/**
 * 存放用户信息
 */
public class AppUserConstant {

    /**
     * The private constructor means the class is only used through its static methods.
     */
    private AppUserConstant(){}
    /**
     * A single static reference shared across the process; it is null until setCurrentUser or
     * resetCurrentUser runs.
     */
    private static AppUser currentUser;

    public static AppUser getCurrentUser() {
        return currentUser;
    }

    public static void setCurrentUser(AppUser currentUser) {
        AppUserConstant.currentUser = currentUser;
    }

    public static void resetCurrentUser(){
        // Replaces the user with a new default AppUser instead of null, so later getCurrentUser
        // calls return a non-null object.
        AppUserConstant.currentUser = new AppUser();
    }
}
