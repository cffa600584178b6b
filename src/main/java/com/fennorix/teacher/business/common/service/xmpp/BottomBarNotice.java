/*
 * A plain record that LitePal maps to a table, one row per user and message type, with a getter
 * and setter for each column.
 */
package com.fennorix.teacher.business.common.service.xmpp;

import com.fennorix.teacher.business.common.annotation.NotProguard;
import org.litepal.crud.DataSupport;

/**
 * The badge of the bottom bar for one message type and user, kept in the local LitePal store:
 * newConunt new messages, the last one at lTime.
 */
@NotProguard
public class BottomBarNotice extends DataSupport {
    /**
     * LitePal uses a long field named id as the row's primary key.
     */
    private long id;
    private String userId;
    private int messageType;
    /**
     * LitePal names columns after fields, so renaming newConunt or lTime changes the stored
     * column.
     */
    private int newConunt;
    private long lTime;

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

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public int getNewConunt() {
        return newConunt;
    }

    public void setNewConunt(int newConunt) {
        this.newConunt = newConunt;
    }

    public long getlTime() {
        return lTime;
    }

    public void setlTime(long lTime) {
        this.lTime = lTime;
    }
}
