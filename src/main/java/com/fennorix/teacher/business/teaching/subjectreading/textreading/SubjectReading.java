/*
 * Mutable record for one entry of a reading list, holding the text name, its homework info and a
 * set of flags that mark where a group or chapter ends, whether homework is arranged, and whether
 * media or homework exist. An entry can point to another `SubjectReading` as its parent, so a list
 * can hold rows of two levels that refer to each other. Callers fill it through the setters and
 * read it back through the getters.
 */
package com.fennorix.teacher.business.teaching.subjectreading.textreading;

import com.fennorix.teacher.business.teaching.syncexcellenthomework.syncchapters.SyncChaptersDetail;
import com.fennorix.teacher.business.common.annotation.NotProguard;

/**
 * 课文阅读一级和二级实体
 */
@NotProguard
public class SubjectReading {

    //课文名字
    private String name;

    //作业信息
    private SyncChaptersDetail.HomeWorkListInfo homeWorkListInfo;

    //该组最后一个字段标识
    private boolean isLast;

    //是否是Mo型
    private boolean isMo;

    //课文章节最后一个标志
    private boolean isChapterLast;

    //所属组编号
    private Integer groupNum;

    //布置状态
    private boolean isArranged;

    //是否有媒体
    private boolean isExistsMedia;

    //章节奖章
    private int chapterMedal;

    //是否有作业
    private boolean isHaveHomework;

    //父类记录
    private SubjectReading parentReading;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isMo() {
        return isMo;
    }

    /**
     * The parameter keeps its capitalised name `IsMo`; it only writes the `isMo` flag.
     */
    public void setMo(boolean IsMo) {
        this.isMo = IsMo;
    }

    public boolean isLast() {
        return isLast;
    }

    /**
     * Writes the field directly, with no `this.` prefix, because the parameter is named `last` and
     * does not shadow `isLast`.
     */
    public void setLast(boolean last) {
        isLast = last;
    }


    /**
     * Reads 0 for any entry whose medal was never set, since the field is a primitive int.
     */
    public int getChapterMedal() {
        return chapterMedal;
    }

    public void setChapterMedal(int chapterMedal) {
        this.chapterMedal = chapterMedal;
    }

    public boolean isArranged() {
        return isArranged;
    }

    public void setArranged(boolean arranged) {
        isArranged = arranged;
    }

    public boolean isExistsMedia() {
        return isExistsMedia;
    }

    public void setExistsMedia(boolean existsMedia) {
        isExistsMedia = existsMedia;
    }

    public boolean isHaveHomework() {
        return isHaveHomework;
    }

    public void setHaveHomework(boolean haveHomework) {
        isHaveHomework = haveHomework;
    }

    /**
     * `groupNum` is a boxed `Integer`, so this returns null until `setGroupNum` runs. Unboxing
     * that null into an int throws `NullPointerException`.
     */
    public Integer getGroupNum() {
        return groupNum;
    }

    public void setGroupNum(Integer groupNum) {
        this.groupNum = groupNum;
    }

    public boolean isChapterLast() {
        return isChapterLast;
    }

    public void setChapterLast(boolean chapterLast) {
        isChapterLast = chapterLast;
    }

    /**
     * Null for an entry whose parent was never set. Otherwise it is the same instance that was
     * passed to `setParentReading`.
     */
    public SubjectReading getParentReading() {
        return parentReading;
    }

    public void setParentReading(SubjectReading parentReading) {
        this.parentReading = parentReading;
    }

    /**
     * Stores the given reference as is. Null is accepted and later read back as null.
     */
    public void setHomeWorkListInfo(SyncChaptersDetail.HomeWorkListInfo info) {
        this.homeWorkListInfo=info;
    }
    public SyncChaptersDetail.HomeWorkListInfo getHomeWorkListInfo() {
        return homeWorkListInfo;
    }
}
