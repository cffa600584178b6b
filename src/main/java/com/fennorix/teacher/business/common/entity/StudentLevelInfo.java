/*
 * Holds one student's ranking row: head image URL, user id, rank, name, correct rate, answer id,
 * and a list of per-question StudentAnswerInfo results. The only constructor takes a Parcel, so
 * instances come from CREATOR, or from subclasses given its protected access. Parcelable round
 * trips carry the six strings in a fixed order; the question list is not written, so it is null
 * after unparceling. The class is also Serializable.
 */
package com.fennorix.teacher.business.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.fennorix.teacher.business.common.annotation.NotProguard;

import java.io.Serializable;
import java.util.List;

@NotProguard
public class StudentLevelInfo implements Parcelable, Serializable {
    private String headImgUrl;
    private String userID;
    private String rankNum;
    private String userName;
    private String correctRate;
    private String homeworkAnswerID;
    /**
     * Accessed only through getData and setData, and printed under the label data in toString, not
     * under its field name.
     */
    private List<StudentAnswerInfo> questionList;

    /**
     * Reads the six strings in the same order writeToParcel writes them; changing the order in one
     * method without the other would shift each value into a different field.
     */
    protected StudentLevelInfo(Parcel in) {
        this.headImgUrl = in.readString();
        this.userID = in.readString();
        this.rankNum = in.readString();
        this.userName = in.readString();
        this.correctRate = in.readString();
        this.homeworkAnswerID = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.headImgUrl);
        dest.writeString(this.userID);
        dest.writeString(this.rankNum);
        dest.writeString(this.userName);
        dest.writeString(this.correctRate);
        dest.writeString(this.homeworkAnswerID);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Returns the list itself, so changes a caller makes to it show up in this object. It is null
     * for any instance built from a parcel until setData runs.
     */
    public List<StudentAnswerInfo> getData() {
        return questionList;
    }

    public void setData(List<StudentAnswerInfo> data) {
        this.questionList = data;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public void setRankNum(String rankNum) {
        this.rankNum = rankNum;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public String getUserID() {
        return userID;
    }

    public String getRankNum() {
        return rankNum;
    }

    public String getUserName() {
        return userName;
    }

    public String getCorrectRate() {
        return correctRate;
    }

    public void setCorrectRate(String correctRate) {
        this.correctRate = correctRate;
    }

    public String getHomeworkAnswerID() {
        return homeworkAnswerID;
    }

    public void setHomeworkAnswerID(String homeworkAnswerID) {
        this.homeworkAnswerID = homeworkAnswerID;
    }

    /**
     * Builds instances through the protected Parcel constructor, which is the only way the shown
     * code creates a StudentLevelInfo.
     */
    public static final Creator<StudentLevelInfo> CREATOR = new Creator<StudentLevelInfo>() {
        @Override
        public StudentLevelInfo createFromParcel(Parcel source) {
            return new StudentLevelInfo(source);
        }

        @Override
        public StudentLevelInfo[] newArray(int size) {
            return new StudentLevelInfo[size];
        }
    };

    @Override
    public String toString() {
        return "StudentLevelInfo{" +
                "headImgUrl='" + headImgUrl + '\'' +
                ", userID='" + userID + '\'' +
                ", rankNum='" + rankNum + '\'' +
                ", userName='" + userName + '\'' +
                ", correctRate='" + correctRate + '\'' +
                ", homeworkAnswerID='" + homeworkAnswerID + '\'' +
                ", data=" + questionList +
                '}';
    }

}
