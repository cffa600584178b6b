/*
 * Starts the homework tests as a teacher whose login is already stored, the way it is after an app
 * restart.
 */
package com.fennorix.teacher.business.homework;

import com.fennorix.teacher.AppTest;
import com.fennorix.teacher.business.PsdApplication;
import com.fennorix.teacher.business.common.http.Token;
import com.fennorix.teacher.business.login.AppUserConstant;
import com.fennorix.teacher.business.login.LoginBusiness;
import com.google.gson.Gson;

import org.robolectric.RuntimeEnvironment;

/** The homework tests start as the seed teacher (10001) whose login the app kept, as after a restart. */
public abstract class SavedTeacher extends AppTest {

    /**
     * Saves the login, clears the cached user so it is read again from storage, reruns the
     * application's startup on the stored login, and only then loads the service list; changing
     * this order would start the app without a login.
     */
    protected void login() throws Exception {
        Token.saveAppUser(RuntimeEnvironment.getApplication(), new Gson().fromJson("{\"userInfo\":{\"userId\":10001,"
                + "\"sessionToken\":\"stub-session-10001\",\"trueName\":\"王芳\"}}", LoginBusiness.class));
        AppUserConstant.resetCurrentUser();
        ((PsdApplication) RuntimeEnvironment.getApplication()).onCreate();
        loadServiceList();
    }
}
