package com.tencent.android.tpush;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.UUID;

/**
 * Stand-in for Tencent push's XGPushManager (com.tencent.android.tpush, not served by any
 * registry); no push service is behind it. Registration always succeeds, on the main thread, with
 * a device token made once per installation and kept in the app's preferences. {@link #deliver}
 * plays the push service's side: a message to this device reaches the app's receivers.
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
        // Always reports success with flag 0 and a token made on the device; the library's
        // registration asks the push service for the token and can end in onFail.
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(deviceToken, 0);
            }
        });
    }

    /**
     * The push service delivers a message to this device: a broadcast of the action PUSH_MESSAGE
     * to the app's receivers registered for it (subclasses of {@link XGPushBaseReceiver}).
     */
    public static void deliver(Context context, String title, String content, String customContent) {
        Intent intent = new Intent(XGPushBaseReceiver.ACTION_PUSH_MESSAGE);
        intent.setPackage(context.getPackageName());
        intent.putExtra(XGPushBaseReceiver.EXTRA_TITLE, title);
        intent.putExtra(XGPushBaseReceiver.EXTRA_CONTENT, content);
        intent.putExtra(XGPushBaseReceiver.EXTRA_CUSTOM_CONTENT, customContent);
        context.sendBroadcast(intent);
    }
}
