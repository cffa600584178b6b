/*
 * Display row for the chapter detail list. A row holds a chapter name, a nesting level, flags for
 * where it sits among parent and child rows, and optionally one homework item. Only plain
 * accessors exist here, so every value is set by whoever builds the rows.
 * SyncChaptersDetailListActivity receives lists of these rows through showItems.
 */
package com.fennorix.teacher.business.teaching.syncexcellenthomework.syncchapters;

import com.fennorix.teacher.business.common.annotation.NotProguard;

@NotProguard
public class SyncChaptersDetailBusiness {
    private String name;//章节名称
    /**
     * Set independently of homeWorkListInfo; nothing in this class keeps the flag and the
     * reference consistent.
     */
    private boolean hasHomewoekList;//是否有单个作业
    /**
     * New rows start at level 1 unless the builder sets a deeper level.
     */
    private int chapterLevel = 1;
    /**
     * These five position flags all start false and change only through their setters.
     */
    private boolean isHaveChild = false;    //下级有孩子
    private boolean isParentLast = false;   //父级最后
    private boolean isParentFirst = false;  //父级最前
    private boolean isChildFirst = false;   //孩子最前
    private boolean isChirdLast = false;    //孩子最后

    /**
     * Null unless set; a row built without a homework item leaves it null.
     */
    private SyncChaptersDetail.HomeWorkListInfo homeWorkListInfo;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isHasHomewoekList() {
        return hasHomewoekList;
    }

    public void setHasHomewoekList(boolean hasHomewoekList) {
        this.hasHomewoekList = hasHomewoekList;
    }

    public int getChapterLevel() {
        return chapterLevel;
    }

    public void setChapterLevel(int chapterLevel) {
        this.chapterLevel = chapterLevel;
    }

    public boolean isHaveChild() {
        return isHaveChild;
    }

    /**
     * Accessor names drop the "is" prefix of the field, so setHaveChild writes isHaveChild.
     */
    public void setHaveChild(boolean haveChild) {
        isHaveChild = haveChild;
    }

    public boolean isChirdLast() {
        return isChirdLast;
    }

    public void setChirdLast(boolean chirdLast) {
        isChirdLast = chirdLast;
    }

    public boolean isParentLast() {
        return isParentLast;
    }

    public void setParentLast(boolean parentLast) {
        isParentLast = parentLast;
    }

    public boolean isParentFirst() {
        return isParentFirst;
    }

    public void setParentFirst(boolean parentFirst) {
        isParentFirst = parentFirst;
    }

    public boolean isChildFirst() {
        return isChildFirst;
    }

    public void setChildFirst(boolean childFirst) {
        isChildFirst = childFirst;
    }

    public SyncChaptersDetail.HomeWorkListInfo getHomeWorkListInfo() {
        return homeWorkListInfo;
    }

    public void setHomeWorkListInfo(SyncChaptersDetail.HomeWorkListInfo homeWorkListInfo) {
        this.homeWorkListInfo = homeWorkListInfo;
    }
}
