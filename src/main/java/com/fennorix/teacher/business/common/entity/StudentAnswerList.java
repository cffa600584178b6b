/*
 * Describes one student's entry in an answer list: identity strings, a selection flag, speech
 * items, and score, times, error-count and state strings that start at "0". Android Parcelable
 * moves only four strings, headImgUrl, userID, homeworkAnswerID and userName, through
 * writeToParcel and the private Parcel constructor. An instance rebuilt from a parcel therefore
 * has the field initializer values for everything else. The class is also Serializable for Java
 * serialization.
 */
package com.fennorix.teacher.business.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.fennorix.teacher.business.common.annotation.NotProguard;
import com.fennorix.teacher.business.common.bean.Speech;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@NotProguard
public class StudentAnswerList implements Parcelable, Serializable {
    public String headImgUrl;
    public String userID;
    private String homeworkAnswerID;
    public String userName;
    private boolean isSelect;
    private String leve;
    /**
     * Begins as an empty list, but setSpeeches can swap in any list, including null, which is why
     * deleteSpeech checks it first.
     */
    private List<Speech> speeches = new ArrayList<>();
    /**
     * These defaults of "0" also apply to objects created by CREATOR, since the parcel carries no
     * value for them.
     */
    private String score = "0";
    private String times = "0";
    private String errorQuestionNum = "0";//错题数
    private String state = "0";//作答状态

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getTimes() {
        return times;
    }

    public void setTimes(String times) {
        this.times = times;
    }

    public StudentAnswerList() {

    }

    public List<Speech> getSpeeches() {
        return speeches;
    }

    /**
     * Calls List.remove(int), which takes out the item at position n and shifts later items down
     * by one. Example: on [a, b, c], deleteSpeech(1) leaves [a, c]. An n outside 0 to size-1
     * throws IndexOutOfBoundsException, and a null list makes the call do nothing.
     */
    public void deleteSpeech(int n){
        if(this.speeches !=null){
            this.speeches.remove(n);
        }
    }

    public void setSpeeches(List<Speech> speeches) {
        this.speeches = speeches;
    }

    public String getLeve() {
        return leve;
    }

    public void setLeve(String leve) {
        this.leve = leve;
    }


    public boolean isSelect() {
        return isSelect;
    }

    public void setIsSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public void setHomeworkAnswerID(String homeworkAnswerID) {
        this.homeworkAnswerID = homeworkAnswerID;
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

    public String getHomeworkAnswerID() {
        return homeworkAnswerID;
    }

    public String getUserName() {
        return userName;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getErrorQuestionNum() {
        return errorQuestionNum;
    }

    public void setErrorQuestionNum(String errorQuestionNum) {
        this.errorQuestionNum = errorQuestionNum;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order must match the read order in the Parcel constructor, because a Parcel is
     * read back in sequence; reordering either side would place values in the wrong fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.headImgUrl);
        dest.writeString(this.userID);
        dest.writeString(this.homeworkAnswerID);
        dest.writeString(this.userName);
    }

    /**
     * Reads back just the four strings written above. isSelect is then false, leve is null,
     * speeches is a new empty list, and score, times, errorQuestionNum and state are "0".
     */
    private StudentAnswerList(Parcel in) {
        this.headImgUrl = in.readString();
        this.userID = in.readString();
        this.homeworkAnswerID = in.readString();
        this.userName = in.readString();
    }

    public static final Creator<StudentAnswerList> CREATOR = new Creator<StudentAnswerList>() {
        @Override
        public StudentAnswerList createFromParcel(Parcel source) {
            return new StudentAnswerList(source);
        }

        @Override
        public StudentAnswerList[] newArray(int size) {
            return new StudentAnswerList[size];
        }
    };

    /**
     * Prints speeches through the list's own toString. times and state are left out of the output.
     */
    @Override
    public String toString() {
        return "StudentAnswerList{" +
                "headImgUrl='" + headImgUrl + '\'' +
                ", userID='" + userID + '\'' +
                ", homeworkAnswerID='" + homeworkAnswerID + '\'' +
                ", userName='" + userName + '\'' +
                ", isSelect=" + isSelect +
                ", leve='" + leve + '\'' +
                ", speeches=" + speeches +
                ", score='" + score + '\'' +
                ", errorQuestionNum='" + errorQuestionNum + '\'' +
                '}';
    }
}
