/*
 * Holds the four parts of a code's text as strings, so a type code of 1001 is the text "1001", and
 * nothing here checks that the parts are well formed.
 */
package com.fennorix.teacher.business.myinfo.qrcode;

/**
 * The content of a platform QR code, "typeCode:userId:objectId:userSort": what the code is for
 * (1000 a user card, 1001 homework, 1002 not supported here, 1003 a login, 1004 a homework
 * result), who made it, the object it names and the kind of user.
 */
public class QrCode {

    private String typeCode;
    private String userId;
    private String objectId;
    private String userSort;

    public String getTypeCode() {
        return typeCode;
    }

    public void setTypeCode(String typeCode) {
        this.typeCode = typeCode;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public String getUserSort() {
        return userSort;
    }

    public void setUserSort(String userSort) {
        this.userSort = userSort;
    }
}
