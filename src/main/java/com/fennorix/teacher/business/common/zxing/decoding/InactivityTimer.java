/*
 * Posts a delayed finish of the given activity on a main-thread handler, and onActivity takes back
 * the pending finish and posts it again. The activity therefore closes only after five quiet
 * minutes; shutdown cancels the pending finish for good.
 */
package com.fennorix.teacher.business.common.zxing.decoding;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Closes the scanning screen after five minutes without a scan, so the camera is not left on.
 */
public final class InactivityTimer {
    private static final long INACTIVITY_DELAY_MILLIS = 5 * 60 * 1000L;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable finishTask;

    public InactivityTimer(final Activity activity) {
        finishTask = new Runnable() {
            @Override
            public void run() {
                activity.finish();
            }
        };
        onActivity();
    }

    /** Something happened: the five minutes start again. */
    public void onActivity() {
        // Removing the old task first keeps at most one finish pending, however often this is
        // called.
        handler.removeCallbacks(finishTask);
        handler.postDelayed(finishTask, INACTIVITY_DELAY_MILLIS);
    }

    public void shutdown() {
        handler.removeCallbacks(finishTask);
    }
}
