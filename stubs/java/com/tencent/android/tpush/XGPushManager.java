package com.tencent.android.tpush;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.UUID;

/**
 * Stand-in for Tencent push's XGPushManager (com.tencent.android.tpush, not served by any
 * registry); no push service is behind it. Registration always succeeds, on the main thread, with
 * a device token made once per installation and kept in the app's preferences.
 */
public class XGPushManager {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void registerPush(Context context, XGIOperateCallback callback) {
        registerPush(context, null, callback);
    }

    /** Registers the device, bound to the account when one is given. */
    public static void registerPush(Context context, String account, final XGIOperateCallback callback) {
        SharedPreferences prefs = context.getSharedPreferences("xg_push", Context.MODE_PRIVATE);
        String token = prefs.getString("token", null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("token", token).apply();
        }
        Log.i("XGPush", "registered " + token + (account == null ? "" : " for account " + account));
        final String deviceToken = token;
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(deviceToken, 0);
            }
        });
    }
}
