package com.fennorix.teacher.business.receiver;

import org.litepal.crud.DataSupport;

/**
 * 未读消息记录：一个用户从一个发送者收到的某类消息的未读条数。
 */
public class BhMsgUnread extends DataSupport {

    private long id;
    private long userId;
    private long senderId;
    private int messageType;
    /** 消息所属的首页标签：1 备课，2 教师说 */
    private int category;
    private int unreadNum;

    public long getId() {
        return id;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public long getSenderId() {
        return senderId;
    }

    public void setSenderId(long senderId) {
        this.senderId = senderId;
    }

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public int getUnreadNum() {
        return unreadNum;
    }

    public void setUnreadNum(int unreadNum) {
        this.unreadNum = unreadNum;
    }
}
