/*
 * Static helpers over Android system services: the input method manager for the soft keyboard, the
 * connectivity manager for network state, the package manager for installed apps and the activity
 * manager for foreground checks. It also launches the apk installer and probes a camera. Each call
 * needs a Context or Activity and keeps no state; aliases such as hideKeyboard only forward.
 */
package com.fennorix.android.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.io.File;
import java.util.List;

/**
 * App-level helpers: soft keyboard, network state, installed apps, foreground state, camera and
 * apk install.
 */
public class ABAppUtil {

    /** Hides the soft keyboard from the activity's focused view, if any. */
    public static void hideSoftInput(Activity activity) {
        // Hiding needs the focused view's window token, so when no view has focus nothing is
        // hidden.
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** Hides the soft keyboard, same as hideSoftInput. */
    public static void hideKeyboard(Activity activity) {
        hideSoftInput(activity);
    }

    /** Hides the soft keyboard, same as hideSoftInput. */
    public static void hideSoftKeyboard(Activity activity) {
        hideSoftInput(activity);
    }

    /** Focuses the edit text and shows the soft keyboard for it. */
    public static void showSoftInput(Context context, EditText editText) {
        // Focus comes first because the input method manager shows the keyboard for the focused
        // view; SHOW_IMPLICIT marks the request as not coming directly from the user.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    /** Shows the soft keyboard for the edit text, same as showSoftInput. */
    public static void showKeyboard(Context context, EditText editText) {
        showSoftInput(context, editText);
    }

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo();
    }

    /** true when there is an active, connected network. */
    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        // No active network gives null, which counts as unavailable.
        return info != null && info.isConnected();
    }

    /** true when there is no active, connected network. */
    public static boolean isNetworkUnavailable(Context context) {
        return !isNetworkAvailable(context);
    }

    /** true when there is an active network that is not in the connected state. */
    public static boolean isNetworkAbnormal(Context context) {
        NetworkInfo info = activeNetwork(context);
        // Unlike isNetworkUnavailable, no active network gives false here, while a network that is
        // CONNECTING or DISCONNECTED gives true.
        return info != null && info.getState() != NetworkInfo.State.CONNECTED;
    }

    /** true when the package is installed on the device. */
    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            // Flags 0 asks for no extra package details; the only thing that matters is whether
            // the lookup throws NameNotFoundException.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Opens the system installer for the apk file. */
    public static void installApk(Context context, File apkFile) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The Android package MIME type is what makes the system installer handle the intent.
        intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        // Starting an activity from a context that is not an Activity requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** true when the top activity of the current task has the given class name. */
    public static boolean isTopActivity(Context context, String className) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Asks for just one task, the most recent one, whose top activity is compared.
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        if (tasks == null || tasks.isEmpty()) {
            return false;
        }
        ComponentName top = tasks.get(0).topActivity;
        // className must be the fully qualified name, as getClassName returns it.
        return top != null && className.equals(top.getClassName());
    }

    /** true when no process of this app is in the foreground. */
    public static boolean isAppInBackground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                // Matches the process named after the package, which is the app's default process;
                // processes with other names are skipped.
                if (process.processName.equals(context.getPackageName())) {
                    // Only IMPORTANCE_FOREGROUND counts as foreground; a process that is merely
                    // visible is reported as in the background.
                    return process.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                }
            }
        }
        // A missing process list or no matching process also counts as background.
        return true;
    }

    /** true when the app is in the background, same as isAppInBackground. */
    public static boolean isApplicationInBackground(Context context) {
        return isAppInBackground(context);
    }

    /**
     * true when the opened camera can be used: reading and writing its parameters fails when the
     * camera permission is refused.
     */
    public static boolean isCameraUsable(Camera camera) {
        try {
            // Writing back the parameters just read changes no setting; any exception, not only a
            // refused permission, yields false.
            camera.setParameters(camera.getParameters());
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
