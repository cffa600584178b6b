/*
 * Bean with a getter and setter for each field of one chat message: its content and type, the
 * session's type, id and name, the sender's and receiver's ids and names, a cUrl and a time.
 */
package com.fennorix.teacher.business.util;

import com.fennorix.teacher.business.common.annotation.NotProguard;

/**
 * The JSON body of a chat message sent over XMPP: only the fields the receiving side reads.
 */
@NotProguard
public class ChatMessages {
    private String content;
    /**
     * type and sessionType are plain ints, so an unset one reads 0.
     */
    private int type;
    private int sessionType;
    private String cUrl;
    /**
     * A long that stays 0 until setTime is called.
     */
    private long time;
    private String receiverId;
    private String receiverName;
    private String senderId;
    private String senderName;
    private String sessionId;
    private String sessionName;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getSessionType() {
        return sessionType;
    }

    public void setSessionType(int sessionType) {
        this.sessionType = sessionType;
    }

    /**
     * The accessor names keep the lowercase c of cUrl: getcUrl and setcUrl.
     */
    public String getcUrl() {
        return cUrl;
    }

    public void setcUrl(String cUrl) {
        this.cUrl = cUrl;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getReceiverId() {
        return receiverId;
    }

    public void setReceiverId(String receiverId) {
        this.receiverId = receiverId;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public String getSenderId() {
        return senderId;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getSessionName() {
        return sessionName;
    }

    public void setSessionName(String sessionName) {
        this.sessionName = sessionName;
    }
}
