/*
 * Does no work of its own: every start hands control to ArrangeWeeklyExamReceiver through one
 * broadcast.
 */
package com.fennorix.teacher.business.teaching.weeklyexamtestpaper.arrangeweeklyexamtestpaper;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 周测提醒服务: while it runs, ArrangeWeeklyExamReceiver keeps its alarm armed; the receiver stops
 * the service once the weekly-exam reminder is posted. Starting it sends the first broadcast.
 */
public class ArrangeWeeklyExamService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The target class and the action are both set, so the broadcast is delivered to that
        // receiver component.
        Intent broadcast = new Intent(this, ArrangeWeeklyExamReceiver.class);
        broadcast.setAction("com.edu.action.broadcast.weeklyexam");
        sendBroadcast(broadcast);
        // START_STICKY: if the system kills the process, it recreates the service and calls
        // onStartCommand again, which sends the broadcast anew.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
