/*
 * One row of the teacher's arranged-homework list: a homework's name, numeric id, type code and
 * getType value, plus a list of HomeworkOfTeacherNew send entries. The numeric fields start at
 * zero and the existence flag starts at true until a setter changes them.
 */
package com.fennorix.teacher.business.homework.arrangehomework;

import com.fennorix.teacher.business.common.annotation.NotProguard;

import java.util.List;

/**
 * Description: 所有布置的作业的一个item
 */
@NotProguard
public class AllArranged {
    private String name;//作业名称
    /**
     * Stays zero until setHomeworkId is called.
     */
    private long homeworkId = 0;//作业id
    private int homeworkType = 0;//作业类型
    private int getType = 0;//作业取值
    private boolean isExistHomework = true;//前端判别
    private List<HomeworkOfTeacherNew> sendClassList;//发送列表

    /**
     * Paired with setExistHomework; the getter and the setter do not share the same name stem.
     */
    public boolean getIsExistHomework() {
        return isExistHomework;
    }

    public void setExistHomework(boolean existHomework) {
        isExistHomework = existHomework;
    }

    public String getName() {

        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getHomeworkType() {
        return homeworkType;
    }

    public void setHomeworkType(int homeworkType) {
        this.homeworkType = homeworkType;
    }

    /**
     * Returns the same homeworkId field as getHomeworkId below; the activity reads the id through
     * this spelling.
     */
    public long getHomeworkiD() {
        return homeworkId;
    }

    public void setHomeworkId(long homeworkId) {
        this.homeworkId = homeworkId;
    }

    public List<HomeworkOfTeacherNew> getSendClassList() {
        return sendClassList;
    }

    public void setSendClassList(List<HomeworkOfTeacherNew> sendClassList) {
        this.sendClassList = sendClassList;
    }

    public long getHomeworkId() {
        return homeworkId;
    }

    public int getGetType() {
        return getType;
    }

    public void setGetType(int getType) {
        this.getType = getType;
    }

    /**
     * isExistHomework is left out of the text.
     */
    @Override
    public String toString() {
        return "AllArranged{" +
                "name='" + name + '\'' +
                ", homeworkId=" + homeworkId +
                ", homeworkType=" + homeworkType +
                ", getType=" + getType +
                ", sendClassList=" + sendClassList +
                '}';
    }
}
