/*
 * Holds one chat session as a plain bean for the local LitePal store. The DataSupport base
 * supplies saving and querying, Serializable lets a whole session be passed between components,
 * and NotProguard keeps the field names that the store maps to columns. Each field has one getter
 * and one setter that read or write it with no checks, so null strings, a zero time or any count
 * are stored exactly as given.
 */
package com.fennorix.teacher.business.common.chat;

import com.fennorix.teacher.business.common.annotation.NotProguard;
import java.io.Serializable;
import org.litepal.crud.DataSupport;

/**
 * A conversation in the message list, stored per user in the local LitePal store: the last message's
 * text and time and the unread count. id is -1 until the session is stored.
 */
@NotProguard
public class ChatSession extends DataSupport implements Serializable {
    private long id = -1;
    private String userId;
    private String sessionId;
    private String sessionName;
    private int sessionType;
    private String subContent;
    /**
     * Nothing here fixes the unit or clock of lastMsgTime, so ordering sessions by it depends on
     * every writer using the same one.
     */
    private long lastMsgTime;
    private String lastSendUserId;
    /**
     * Nothing keeps newMsgNum at or above zero; code that counts messages up or resets the count
     * owns that rule.
     */
    private int newMsgNum;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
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

    public int getSessionType() {
        return sessionType;
    }

    public void setSessionType(int sessionType) {
        this.sessionType = sessionType;
    }

    public String getSubContent() {
        return subContent;
    }

    public void setSubContent(String subContent) {
        this.subContent = subContent;
    }

    public long getLastMsgTime() {
        return lastMsgTime;
    }

    public void setLastMsgTime(long lastMsgTime) {
        this.lastMsgTime = lastMsgTime;
    }

    public String getLastSendUserId() {
        return lastSendUserId;
    }

    public void setLastSendUserId(String lastSendUserId) {
        this.lastSendUserId = lastSendUserId;
    }

    public int getNewMsgNum() {
        return newMsgNum;
    }

    public void setNewMsgNum(int newMsgNum) {
        this.newMsgNum = newMsgNum;
    }
}
