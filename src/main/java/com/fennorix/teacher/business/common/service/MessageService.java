/*
 * Connects once per service instance and schedules XmppConnect on its own thread to check the
 * connection every minute. Stopping the service cancels the schedule and closes the connection on
 * a background thread.
 */
package com.fennorix.teacher.business.common.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.fennorix.teacher.business.common.service.xmpp.XmppConnect;
import com.fennorix.teacher.business.common.service.xmpp.XmppConnectTask;
import com.fennorix.teacher.business.common.service.xmpp.XmppConnectionManager;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 消息服务: keeps the XMPP connection of the logged-in user, over which chat and notice messages
 * arrive. It connects when started and then checks once a minute, logging in again when the
 * connection was lost (the connection does not reconnect by itself). Stopping it closes the
 * connection.
 */
public class MessageService extends Service {
    private static final long CHECK_SECONDS = 60;

    private ScheduledExecutorService scheduler;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // onStartCommand runs on every startService call; the null scheduler marks the first one,
        // so repeated starts never add a second connect or checker.
        if (scheduler == null) {
            new XmppConnectTask().execute(new String[0]);
            scheduler = Executors.newSingleThreadScheduledExecutor();
            // With a fixed delay, the first check runs 60 s after start and each later one 60 s
            // after the previous check ends, so checks never overlap.
            scheduler.scheduleWithFixedDelay(new XmppConnect(), CHECK_SECONDS, CHECK_SECONDS, TimeUnit.SECONDS);
        }
        // START_STICKY makes the system restart a killed service, and the fresh instance, whose
        // scheduler is null, connects again.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (scheduler != null) {
            scheduler.shutdownNow();
            scheduler = null;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                XmppConnectionManager.getInstance().closeConnection();
            }
        }).start();
    }
}
