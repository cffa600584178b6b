/*
 * Serializable bean for one student who did not hand in on time. It holds the id, the name and a
 * text flag telling a late answer from no answer.
 */
package com.fennorix.teacher.business.homework.correcthomework;

import com.fennorix.teacher.business.common.annotation.NotProguard;

import java.io.Serializable;

/**
 * A student who has not handed the homework in on time. isUploadAnswer is "1" when the answer
 * came in late and "0" when it never came.
 */
@NotProguard
public class Analysis implements Serializable {
    private String userID;
    private String userName;
    /**
     * Compare with "1" or "0" as strings. Any other value, or null, matches neither case.
     */
    private String isUploadAnswer;

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getIsUploadAnswer() {
        return isUploadAnswer;
    }

    public void setIsUploadAnswer(String isUploadAnswer) {
        this.isUploadAnswer = isUploadAnswer;
    }
}
