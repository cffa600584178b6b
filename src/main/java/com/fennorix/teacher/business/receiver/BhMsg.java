package com.fennorix.teacher.business.receiver;

import com.fennorix.teacher.business.common.annotation.NotProguard;

/**
 * 推送消息内容：接收的用户、消息类型、等级名称和勋章图片，及点开时要打开的地址（可无）。
 */
@NotProguard
public class BhMsg {

    private long userId;
    private int messageType;
    private String gradeName;
    private String medalImg;
    private String url;

    public long getUserId() {
        return userId;
    }

    public int getMessageType() {
        return messageType;
    }

    public String getGradeName() {
        return gradeName;
    }

    public String getMedalImg() {
        return medalImg;
    }

    public String getUrl() {
        return url;
    }
}
