/*
 * Carries one system message with read access to every field; status is the only field with a
 * setter, so it is the one value callers can change after the object is filled.
 */
package com.fennorix.teacher.cbusiness.message;

import com.fennorix.teacher.business.common.annotation.NotProguard;

/**
 * 系统消息：消息盒子列表（"list"）中的一条。status 0 为未读，1 为已读；objectId 是消息所指的对象
 * （如作业、测验），url 是要打开的地址。
 */
@NotProguard
public class SystemMessage {

    private long messageId;
    private int messageType;
    private int status;
    private long objectId;
    private String url;
    private String content;
    /**
     * Kept as text; nothing here parses it.
     */
    private String createTime;

    public long getMessageId() {
        return messageId;
    }

    public int getMessageType() {
        return messageType;
    }

    public int getStatus() {
        return status;
    }

    /**
     * A message can be marked read in place by passing 1.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public long getObjectId() {
        return objectId;
    }

    public String getUrl() {
        return url;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }
}
