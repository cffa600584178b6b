/*
 * Holds one question record mapped to and from JSON with Gson. Four fields use JSON keys that
 * differ from their Java names through @SerializedName. Every String field starts as "" and
 * createTime as 0, so a new object holds no null until a setter or Gson stores one. Counts are
 * kept as strings, and toString prints every field under its Java name.
 */
package com.fennorix.teacher.business.common.bean;

import com.google.gson.annotations.SerializedName;
import com.fennorix.teacher.business.common.annotation.NotProguard;

import java.io.Serializable;

@NotProguard
public class Question implements Serializable {
    /**
     * The JSON key aqID is read into and written from apID, while getApID and setApID use the Java
     * name. The code name and the wire name differ by one letter.
     */
    @SerializedName("aqID")
    private String apID = "";//题目ID
    private String aqName = "";//题目名称
    private String aqDetail = "";//题目内容
    private String creatorID = "";//题目创建者
    private String creatorName = "";//出题人姓名
    private long createTime = 0;//创建时间
    /**
     * Maps the JSON key sameNum. The value stays a string, so numeric use needs parsing and a
     * guard for the empty default.
     */
    @SerializedName("sameNum")
    private String sameQueNumber = "";//相同题数量
    /**
     * Maps the JSON key resutltNum. The annotation value must match the server's key exactly,
     * spelling included, while the Java field name can change without affecting the mapping.
     */
    @SerializedName("resutltNum")
    private String resutltNumber = "";//相关题数量
    /**
     * No annotation, so under Gson's default naming the JSON key is the field name usedNum itself.
     */
    private String usedNum = "";//被引用次数
    private String subjectID = "";//科目ID
    private String classID = "";//班级ID
    /**
     * Maps the JSON key imgUri onto imgurl, so code and JSON spell this differently.
     */
    @SerializedName("imgUri")
    private String imgurl = "";//图片地址

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public String getApID() {
        return apID;
    }

    public void setApID(String apID) {
        this.apID = apID;
    }

    public String getAqName() {
        return aqName;
    }

    public void setAqName(String aqName) {
        this.aqName = aqName;
    }

    public String getAqDetail() {
        return aqDetail;
    }

    public void setAqDetail(String aqDetail) {
        this.aqDetail = aqDetail;
    }

    public String getCreatorID() {
        return creatorID;
    }

    public void setCreatorID(String creatorID) {
        this.creatorID = creatorID;
    }

    public String getCreatorName() {
        return creatorName;
    }

    public void setCreatorName(String creatorName) {
        this.creatorName = creatorName;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getSameQueNumber() {
        return sameQueNumber;
    }

    public void setSameQueNumber(String sameQueNumber) {
        this.sameQueNumber = sameQueNumber;
    }

    public String getResutltNumber() {
        return resutltNumber;
    }

    public void setResutltNumber(String resutltNumber) {
        this.resutltNumber = resutltNumber;
    }

    public String getUsedNum() {
        return usedNum;
    }

    public void setUsedNum(String usedNum) {
        this.usedNum = usedNum;
    }

    public String getSubjectID() {
        return subjectID;
    }

    public void setSubjectID(String subjectID) {
        this.subjectID = subjectID;
    }

    public String getClassID() {
        return classID;
    }

    public void setClassID(String classID) {
        this.classID = classID;
    }

    @Override
    public String toString() {
        // Uses Java field names rather than the JSON keys, so apID appears here although the JSON
        // says aqID.
        return "Question{" +
                "apID='" + apID + '\'' +
                ", aqName='" + aqName + '\'' +
                ", aqDetail='" + aqDetail + '\'' +
                ", creatorID='" + creatorID + '\'' +
                ", creatorName='" + creatorName + '\'' +
                ", createTime=" + createTime +
                ", sameQueNumber='" + sameQueNumber + '\'' +
                ", resutltNumber='" + resutltNumber + '\'' +
                ", usedNum='" + usedNum + '\'' +
                ", subjectID='" + subjectID + '\'' +
                ", classID='" + classID + '\'' +
                ", imgurl='" + imgurl + '\'' +
                '}';
    }
}
