/*
 * Carries one row of the list that ParentSignListActivity shows. The name is always shown, while
 * signature and signTime are read only when signature is not empty.
 */
package com.fennorix.teacher.business.homework.parentsign;

import com.fennorix.teacher.business.common.annotation.NotProguard;

/**
 * 家长签字: one student of the class and the parent's signature on the homework. signature is
 * the address of the signature picture, empty while the parent has not signed.
 */
@NotProguard
public class ParentSign {
    private String userID;
    private String userName;
    private String signature;
    /**
     * Shown as received after "已签字"; no date parsing is done on it here.
     */
    private String signTime;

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

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getSignTime() {
        return signTime;
    }

    public void setSignTime(String signTime) {
        this.signTime = signTime;
    }
}
