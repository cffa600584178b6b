package com.fennorix.teacher.business.receiver;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.fennorix.android.util.Log;
import com.fennorix.android.util.SPUtils;
import com.fennorix.teacher.business.common.service.receiver.RemindNotification;
import com.fennorix.teacher.business.message.receive.SysMessageWebActivity;
import com.fennorix.teacher.business.message.receive.TAlertMessageActivity;
import com.fennorix.teacher.business.util.SchemaUtil;
import com.fennorix.teacher.common.constant.EduEvent;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushTextMessage;

import java.util.concurrent.atomic.AtomicInteger;

import de.greenrobot.event.EventBus;

/**
 * 信鸽推送消息接收：自定义内容是 BanHaiMsg 的 JSON。等级、勋章消息保存为 "dialog_message"，
 * 首页回到前台时弹出；其他消息按类型记未读（十位数是首页标签：1 备课，2 教师说）。
 * 每条消息都显示通知，点开打开消息地址（无地址时打开系统消息页），并通知首页刷新角标。
 */
public class MessageReceiver extends XGPushBaseReceiver {
    private static final String CHANNEL_ID = "push_message";
    /** 推送消息来自平台，未读记录的发送者记为 0 */
    private static final long PLATFORM_SENDER = 0L;
    /** 作业提醒通知用 1、2，推送通知从 100 起 */
    private static final AtomicInteger notificationId = new AtomicInteger(100);

    @Override
    public void onTextMessage(Context context, XGPushTextMessage message) {
        String customContent = message.getCustomContent();
        BanHaiMsg contentMsg = null;
        if (!TextUtils.isEmpty(customContent)) {
            try {
                contentMsg = new Gson().fromJson(customContent, BanHaiMsg.class);
            } catch (JsonParseException e) {
                Log.print("推送消息内容无法解析", customContent);
            }
        }
        BhMsg msg = contentMsg == null ? null : contentMsg.getData();
        if (msg != null) {
            if (!TextUtils.isEmpty(msg.getGradeName()) || !TextUtils.isEmpty(msg.getMedalImg())) {
                // 等级、勋章消息：首页显示弹窗
                SPUtils.putString(context, "dialog_message", customContent);
            } else {
                BhMsgUnreadDbUtil.recordUnreadMessageBySender(msg.getUserId(), PLATFORM_SENDER,
                        msg.getMessageType());
            }
        }
        showNotification(context, message.getTitle(), message.getContent(), msg);
        // 首页刷新角标
        EventBus.getDefault().post(new EduEvent(EduEvent.MESSAGE_RECEIVE));
    }

    private void showNotification(Context context, String title, String content, BhMsg msg) {
        RemindNotification.show(context, CHANNEL_ID, "消息通知", notificationId.getAndIncrement(), title, content,
                openIntent(context, msg));
    }

    /**
     * 点开通知时打开的页面：与系统消息页点开消息一样，有地址的按协议指令打开或用网页打开，
     * 否则打开系统消息页。
     */
    private Intent openIntent(Context context, BhMsg msg) {
        Intent intent = new Intent();
        String url = msg == null ? null : msg.getUrl();
        if (TextUtils.isEmpty(url)) {
            intent.setClass(context, TAlertMessageActivity.class);
        } else if (!SchemaUtil.handleSchemaUri(context, intent, url)) {
            intent.setClass(context, SysMessageWebActivity.class);
            intent.putExtra("url", url);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}
