/*
 * Shows homework reminder notification 1 when its broadcast arrives and ignores any other action.
 */
package com.fennorix.teacher.business.common.service.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 作业提醒: the homework alarm (action com.edu.action.broadcast.homework.remind) reminds the
 * teacher to look at and correct the homework handed in.
 */
public class HomeworkRemindReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.edu.action.broadcast.homework.remind".equals(intent.getAction())) {
            // Id 1 differs from the fine-homework reminder's 2, so neither replaces the other,
            // while a repeat of this reminder replaces its own.
            RemindNotification.show(context, 1, "作业提醒", "有学生提交了作业，快去批改吧");
        }
    }
}
