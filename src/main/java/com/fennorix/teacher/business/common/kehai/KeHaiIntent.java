/*
 * Opens a separate student app from the teacher app, or sends the user to its download page when
 * that app is missing. startStudentApp checks whether the student package is installed. If it is,
 * it uses createStudentIntent to build an explicit launcher intent for the student splash activity
 * carrying the main user id, then adds the caller's type. If it is not, it hands the download
 * address to openUrl. Callers reach it through one lazily created shared instance that holds no
 * other state.
 */
package com.fennorix.teacher.business.common.kehai;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.fennorix.android.util.ABAppUtil;
import com.fennorix.teacher.business.common.http.Token;

public class KeHaiIntent {
    public static final String KEY_TYPE = "intentType";

    private static KeHaiIntent instance;

    public static KeHaiIntent getInstance() {
        // The unsynchronized check serves later calls cheaply; the second check inside the lock
        // stops two threads racing on first use from each creating an instance.
        if (instance == null) {
            synchronized (KeHaiIntent.class) {
                if (instance == null) {
                    instance = new KeHaiIntent();
                }
            }

        }
        return instance;
    }


    /**
     * Starts the student app if it is installed, otherwise opens its download page.
     *
     * @param context
     * @param type    value passed to the student app as {@link #KEY_TYPE}
     */
    public void startStudentApp(Context context, String type) {
        boolean isStudentInstall = ABAppUtil.isAppInstalled(context, "com.fennorix.nep.student");
        if (isStudentInstall) {
            // The intent already carries userId; the type is added beside it under KEY_TYPE.
            Intent intent = createStudentIntent();
            intent.putExtra(KEY_TYPE, type);
            context.startActivity(intent);
        } else {
            openUrl(context, "http://a.app.qq.com/o/simple.jsp?pkgname=com.fennorix.nep.student");
        }
    }

    /**
     * startActivity throws ActivityNotFoundException if no installed app handles the view intent
     * for this URL.
     */
    public void openUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        context.startActivity(intent);
    }

    public Intent createStudentIntent() {
        String id = Token.getMainUserId();
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        // An explicit component targets the splash activity directly instead of letting the system
        // resolve the launcher entry.
        ComponentName componentName = new ComponentName("com.fennorix.nep.student",
                "com.fennorix.nep.student.business.pageandlogin.defaultpage.FormalSplashActivity");
        intent.setComponent(componentName);
        intent.putExtra("userId", id);
        return intent;
    }

}
