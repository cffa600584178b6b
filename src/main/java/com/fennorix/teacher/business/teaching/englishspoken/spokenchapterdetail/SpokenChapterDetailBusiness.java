/*
 * Holds one homework item as returned in the server's "homeworkList", plus two display fields,
 * isTopContent and currPositionState, that the model writes before the list is shown. All fields
 * start at non-null defaults.
 */
package com.fennorix.teacher.business.teaching.englishspoken.spokenchapterdetail;

import com.fennorix.teacher.business.common.annotation.NotProguard;

@NotProguard
public class SpokenChapterDetailBusiness{

    private String name = "";
    private Long id = 0L;
    /**
     * Numeric type code. The model groups items by it, and the activity uses it to pick the detail
     * screen.
     */
    private int homeworkType = 0;
    /**
     * Only the value 1 counts as arranged; 0 and every other value read as unarranged in
     * isArranged.
     */
    private int arrangement = 0;
    private int subjectId = 0;
    private int gradeId = 0;
    private String versionId = "0";
    private String chapterId = "0";

    /** 是否要放到上面，True：放到最上面，False：放到最下面*/
    private boolean isTopContent = false;

    /** 当前位置 0:最上面 1：中间  2：最下面  3：只有一项 */
    private int currPositionState = 0;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getHomeworkType() {
        return homeworkType;
    }

    public void setHomeworkType(int homeworkType) {
        this.homeworkType = homeworkType;
    }

    public int getArrangement() {
        return arrangement;
    }

    public void setArrangement(int arrangement) {
        this.arrangement = arrangement;
    }

    public int getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(int subjectId) {
        this.subjectId = subjectId;
    }

    public int getGradeId() {
        return gradeId;
    }

    public void setGradeId(int gradeId) {
        this.gradeId = gradeId;
    }

    public String getVersionId() {
        return versionId;
    }

    public void setVersionId(String versionId) {
        this.versionId = versionId;
    }

    public String getChapterId() {
        return chapterId;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public boolean isTopContent() {
        return isTopContent;
    }

    /**
     * Setter without the "is" prefix; the model calls it together with setCurrPositionState.
     */
    public void setTopContent(boolean topContent) {
        isTopContent = topContent;
    }

    public int getCurrPositionState() {
        return currPositionState;
    }

    public void setCurrPositionState(int currPositionState) {
        this.currPositionState = currPositionState;
    }

    public boolean isArranged() {
        if(arrangement==1){
            return true;
        }else{
            return false;
        }
    }

    @Override
    public String toString() {
        return "SpokenChapterDetailBusiness{" +
                "name='" + name + '\'' +
                ", id=" + id +
                ", homeworkType=" + homeworkType +
                ", arrangement=" + arrangement +
                ", subjectId=" + subjectId +
                ", gradeId=" + gradeId +
                ", versionId='" + versionId + '\'' +
                ", chapterId='" + chapterId + '\'' +
                ", isTopContent=" + isTopContent +
                ", currPositionState=" + currPositionState +
                '}';
    }
}
