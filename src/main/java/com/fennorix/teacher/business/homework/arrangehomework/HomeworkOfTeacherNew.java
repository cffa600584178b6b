/*
 * Plain data holder for one homework as it relates to a single class. It carries the class's
 * member, upload and check counts along with several display strings, and has no behaviour beyond
 * getters, setters and toString.
 */
package com.fennorix.teacher.business.homework.arrangehomework;

import com.fennorix.teacher.business.common.annotation.NotProguard;

@NotProguard
public class HomeworkOfTeacherNew {
    /**
     * Both ids default to 0 until set. relId appears in toString but homeworkId does not.
     */
    private long			homeworkId;
    private long 			relId;
    //截止时间
    private long 			deadlineTime;
    // 班级名称
    private String 	 className;
    // 班级人数
    private int				memberTotal;

    /**
     * 上传数量
     */
    private int				uploadNum;
    /**
     * 批改数
     */
    private int				checkNum;
    /**
     * 作业名称
     */
    private String 	 		homeworkName = "";

    // 作业类型
    private int	homeworkType;
    /**
     * 作业状态
     */
    private String homeworkStatus = "";
    /**
     * 作业提交人数
     */
    private String homeworkSubmitPeople = "";
    /**
     * 作业操作
     */
    private String homeworkOperating = "";
    /**
     * 获取方式
     */
    private String getType = "";
    /**
     * 是否发送短信给学生查看
     */
    private int isSendMsgStudent;
    /**
     * 判断是否删除
     */
    private boolean isExistHomewrok = true;
    /**
     * homeworkType is a bare int code with no helpers here, unlike HomeworkInfoBusiness, which
     * maps its code through HomeworkType.
     */
    public int getHomeworkType() {
        return homeworkType;
    }
    public void setHomeworkType(int homeworkType) {
        this.homeworkType = homeworkType;
    }
    /**
     * The existence flag defaults to true, so an object never told otherwise reports the homework
     * as present.
     */
    public boolean isExistHomewrok() {
        return isExistHomewrok;
    }
    public void setExistHomewrok(boolean isExistHomewrok) {
        this.isExistHomewrok = isExistHomewrok;
    }
    public long getHomeworkId() {
        return homeworkId;
    }
    public void setHomeworkId(long homeworkId) {
        this.homeworkId = homeworkId;
    }
    public String getHomeworkName() {
        return homeworkName;
    }
    public void setHomeworkName(String homeworkName) {
        this.homeworkName = homeworkName;
    }
    public long getRelId() {
        return relId;
    }
    /**
     * deadlineTime is stored and returned as a raw long, with no unit conversion or formatting in
     * this class.
     */
    public long getDeadlineTime() {
        return deadlineTime;
    }
    /**
     * The string fields for name, status, submit count, operation and getType default to an empty
     * string rather than null. className has no default and stays null until set.
     */
    public String getHomeworkStatus() {
        return homeworkStatus;
    }
    public void setHomeworkStatus(String homeworkStatus) {
        this.homeworkStatus = homeworkStatus;
    }
    public String getHomeworkSubmitPeople() {
        return homeworkSubmitPeople;
    }
    public void setHomeworkSubmitPeople(String homeworkSubmitPeople) {
        this.homeworkSubmitPeople = homeworkSubmitPeople;
    }
    public String getHomeworkOperating() {
        return homeworkOperating;
    }
    public String getGetType() {
        return getType;
    }
    public void setGetType(String getType) {
        this.getType = getType;
    }
    public void setHomeworkOperating(String homeworkOperating) {
        this.homeworkOperating = homeworkOperating;
    }
    public void setRelId(long relId) {
        this.relId = relId;
    }
    public void setDeadlineTime(long deadlineTime) {
        this.deadlineTime = deadlineTime;
    }
    public String getClassName() {
        return className;
    }
    public void setClassName(String className) {
        this.className = className;
    }
    public int getMemberTotal() {
        return memberTotal;
    }
    public void setMemberTotal(int memberTotal) {
        this.memberTotal = memberTotal;
    }
    /**
     * uploadNum, checkNum and memberTotal are independent ints. Nothing here keeps the counts
     * within the member total or non-negative.
     */
    public int getUploadNum() {
        return uploadNum;
    }
    public void setUploadNum(int uploadNum) {
        this.uploadNum = uploadNum;
    }
    public int getCheckNum() {
        return checkNum;
    }
    public void setCheckNum(int checkNum) {
        this.checkNum = checkNum;
    }
    /**
     * isSendMsgStudent is an int flag that defaults to 0, and its values are not checked here.
     */
    public int getIsSendMsgStudent() {
        return isSendMsgStudent;
    }

    public void setIsSendMsgStudent(int isSendMsgStudent) {
        this.isSendMsgStudent = isSendMsgStudent;
    }

    @Override
    public String toString() {
        // Lists relId, the deadline, the class name, the three counts, the message flag and the
        // display strings. homeworkId, homeworkType and the existence flag are not included.
        return "HomeworkOfTeacherNew{" +
                "relId=" + relId +
                ", deadlineTime=" + deadlineTime +
                ", className='" + className + '\'' +
                ", memberTotal=" + memberTotal +
                ", uploadNum=" + uploadNum +
                ", checkNum=" + checkNum +
                ", isSendMsgStudent=" + isSendMsgStudent +
                ", homeworkName='" + homeworkName + '\'' +
                ", homeworkStatus='" + homeworkStatus + '\'' +
                ", homeworkSubmitPeople='" + homeworkSubmitPeople + '\'' +
                ", homeworkOperating='" + homeworkOperating + '\'' +
                ", getType='" + getType + '\'' +
                '}';
    }
}
