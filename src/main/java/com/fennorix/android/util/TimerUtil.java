/*
 * Drives a repeating Runnable through a Handler on the main looper. startTimer resets the state
 * and runs the first tick directly on the calling thread. Each tick either reports elapsed seconds
 * and reposts itself after interval, or calls the timeout task and stops reposting once ticks
 * times interval reaches duration. stopTimer removes a pending tick, and startTimer does the same
 * first, so only one chain runs.
 */
package com.fennorix.android.util;

import android.content.Context;
import android.os.Handler;

/**
 * A countdown on the main thread: every interval it tells the tick task how many seconds have
 * passed (ticks times the interval), and when the duration is over it calls the timeout task.
 */
public class TimerUtil {

    /** Called once when the duration is over. */
    public interface OvertimeTask {
        void onTimeout();
    }

    /** Called on every tick with the seconds passed since the start. */
    public interface EverytimeTask {
        void onTick(int seconds);
    }

    private final Handler handler;

    private final OvertimeTask overtimeTask;

    private final EverytimeTask everytimeTask;

    /** Ticks since the start. */
    private int ticks;

    private long duration;

    private long interval;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // With duration 3000 and interval 1000, ticks report 0, 1 and 2 seconds and the fourth
            // run (3000 ms) times out; a duration of 0 times out on the first run with no tick.
            long passed = ticks * interval;
            if (passed >= duration) {
                overtimeTask.onTimeout();
                return;
            }
            everytimeTask.onTick((int) (passed / 1000));
            ticks++;
            handler.postDelayed(this, interval);
        }
    };

    public TimerUtil(Context context, OvertimeTask overtimeTask, EverytimeTask everytimeTask) {
        this.handler = new Handler(context.getMainLooper());
        this.overtimeTask = overtimeTask;
        this.everytimeTask = everytimeTask;
    }

    /**
     * Starts (or restarts) the countdown; the first tick comes at once with 0.
     *
     * @param duration 总时长 (ms)
     * @param interval 间隔 (ms)
     */
    public void startTimer(long duration, int interval) {
        handler.removeCallbacks(tick);
        this.duration = duration;
        this.interval = interval;
        this.ticks = 0;
        tick.run();
    }

    /** Stops the countdown without calling the timeout task. */
    public void stopTimer() {
        handler.removeCallbacks(tick);
    }
}
