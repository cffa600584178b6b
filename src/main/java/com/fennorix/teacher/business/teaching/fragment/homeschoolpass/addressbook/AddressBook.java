/*
 * Holds one contact row of a class address book, filled from the list in the contact-search
 * response and read by the search adapter. Every field is a plain string with a matching getter
 * and setter and no validation, so any field may be null.
 */
package com.fennorix.teacher.business.teaching.fragment.homeschoolpass.addressbook;

import com.fennorix.teacher.business.common.annotation.NotProguard;

/**
 * 通讯录实体
 * 不使用ProGuard
 */
@NotProguard
public class AddressBook {
    /**
     * The par-prefixed fields carry a second name, ID, phone, avatar URL and pinyin alongside the
     * unprefixed ones. Nothing in this class ties the two sets together.
     */
    private  String parPinyin;
    private String parUserID;
    private String parUserName;
    private String parPhone;
    private String parHeadImgUrl;
    /**
     * The search adapter builds the avatar URL from userID rather than reading this field.
     */
    private String headImgUrl;
    private String userID;
    private String phone;
    /**
     * The adapter shows the first character of subjectName as a badge and hides the badge when the
     * name is null or empty. subjectID picks the badge background.
     */
    private String subjectName;
    private String subjectID;
    private String userName;
    private String type;
    private String pinyin;
    public void setHeadImgUrl(String headImgUrl){this.headImgUrl=headImgUrl;}
    public void setUserID(String userID){this.userID=userID;}
    public void setPhone(String phone){this.phone=phone;}
    public void setSubjectName(String subjectName){this.subjectName=subjectName;}
    public void setSubjectID(String subjectID){this.subjectID=subjectID;}
    public void setUserName(String userName){this.userName=userName;}
    public void setType(String type){this.type=type;}
    public void setPinyin(String pinyin){this.pinyin=pinyin;}

    public String getHeadImgUrl()
    {
        return headImgUrl;
    }

    public  String getUserID()
    {
        return userID;
    }

    public String getPhone() {
        return phone;
    }

    public String getSubjectName()
    {
        return subjectName;
    }

    public String getSubjectID()
    {
        return subjectID;
    }

    public String getUserName()
    {
        return userName;
    }

    public String getType()
    {
        return type;
    }
    public String getPinyin()
    {
        return pinyin;
    }


    public void setParPinyin(String parPinyin){this.parPinyin=parPinyin;}
    public void setParUserID(String parUserID){this.parUserID=parUserID;}
    public void setParUserName(String parUserName){this.parUserName=parUserName;}
    public void setParPhone(String parPhone){this.parPhone=parPhone;}
    public void setParHeadImgUrl(String parHeadImgUrl){this.parHeadImgUrl=parHeadImgUrl;}

    public  String getParPinyin()
    {
        return parPinyin;
    }

    public  String getParUserID()
    {
        return parUserID;
    }

    public  String getParUserName()
    {
        return parUserName;
    }

    public  String getParPhone()
    {
        return parPhone;
    }

    public  String getParHeadImgUrl()
    {
        return parHeadImgUrl;
    }
}
