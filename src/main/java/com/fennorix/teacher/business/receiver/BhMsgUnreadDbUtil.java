package com.fennorix.teacher.business.receiver;

import com.fennorix.teacher.business.common.http.Token;

import org.litepal.crud.DataSupport;

import java.util.List;

/**
 * 未读消息数据库工具：记录收到的未读消息，供首页标签的小红点查询。
 * The tens digit of a message type names the home tab that the message belongs to (12, a
 * chat message, belongs to tab 1, teaching).
 */
public class BhMsgUnreadDbUtil {

    /**
     * 按发送者记录一条未读消息：同一用户、发送者和类型的记录累加未读数。
     */
    public static void recordUnreadMessageBySender(long userId, long senderId, int messageType) {
        List<BhMsgUnread> records = DataSupport.where("userId = ? and senderId = ? and messageType = ?",
                String.valueOf(userId), String.valueOf(senderId), String.valueOf(messageType))
                .find(BhMsgUnread.class);
        BhMsgUnread record;
        if (records != null && records.size() > 0) {
            record = records.get(0);
        } else {
            record = new BhMsgUnread();
            record.setUserId(userId);
            record.setSenderId(senderId);
            record.setMessageType(messageType);
            record.setCategory(messageType / 10);
        }
        record.setUnreadNum(record.getUnreadNum() + 1);
        record.save();
    }

    /**
     * 当前用户在该类别下是否有未读消息
     */
    public static boolean hasUnread(int category) {
        List<BhMsgUnread> records = DataSupport.where("userId = ? and category = ? and unreadNum > 0",
                Token.getUserId(), String.valueOf(category)).limit(1).find(BhMsgUnread.class);
        return records != null && records.size() > 0;
    }
}
