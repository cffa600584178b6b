/*
 * Extends LitePal's DataSupport, so each instance can be saved to and loaded from the local
 * database as one row, with its fields as columns. It is also Serializable, so a whole message can
 * be passed between screens. Only getters and setters are declared and no value is checked, so the
 * meanings listed above for type and the other fields are kept by the code that fills them.
 */
package com.fennorix.teacher.business.common.bean;

import com.fennorix.teacher.business.common.annotation.NotProguard;
import java.io.Serializable;
import org.litepal.crud.DataSupport;

/**
 * One chat or notice message, as it comes in over XMPP (Gson from the body) or from the message box,
 * and as it is stored per user in the local LitePal store. type is the message type (100000 text,
 * 100001 image, 100002 voice, 5070xx reminders, 507201 school notice...), viewType the row layout of
 * the chat list, cUrl the image or voice address and objectId the uploaded paths. json keeps the raw
 * body it was parsed from.
 */
@NotProguard
public class ChatMessage extends DataSupport implements Serializable {
    /**
     * LitePal treats a field named id as the row's primary key and fills it on save, so a new
     * message holds 0 here until it is stored.
     */
    private long id;
    private String uid;
    private String userId;
    private String sessionId;
    private String sessionName;
    private int sessionType;
    /**
     * Plain int with no range check; an unset message has type 0, which matches none of the types
     * listed above.
     */
    private int type;
    private int viewType;
    private int channel;
    private String title;
    private String content;
    private String cUrl;
    /**
     * One string for the uploaded paths, as the class note says; how several paths are joined is
     * not decided here.
     */
    private String objectId;
    private long time;
    private String senderId;
    private String senderName;
    private String receiverId;
    private String receiverName;
    /**
     * Both counts are text, so they must be parsed before any arithmetic or numeric comparison.
     */
    private String sendNum;
    private String readNum;
    /**
     * An int flag rather than a boolean; it starts at 0 until set.
     */
    private int isRead;
    private int page;
    /**
     * Null unless setJson is called; nothing here keeps it in step with the other fields.
     */
    private String json;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getcUrl() {
        return cUrl;
    }

    public void setcUrl(String cUrl) {
        this.cUrl = cUrl;
    }

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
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

    public String getSendNum() {
        return sendNum;
    }

    public void setSendNum(String sendNum) {
        this.sendNum = sendNum;
    }

    public String getReadNum() {
        return readNum;
    }

    public void setReadNum(String readNum) {
        this.readNum = readNum;
    }

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }
}
