/*
 * Holds one group of the poetry list and has no logic. It keeps the group's name, its poems, their
 * count and a client-side fold flag.
 */
package com.fennorix.teacher.business.teaching.recitationpoetry;

import java.util.List;

/**
 * 课内篇 or 课外篇: one group of the poetry list with its name, its poems and how many there are.
 * openStatus is true while the group is folded.
 */
public class GradeInOrOutEntity {
    private String itemName;
    /**
     * Set on its own and not derived from entityList, so the two must be kept in step whenever the
     * list changes.
     */
    private int itemCount;
    private List<RecitationPoetryEntity> entityList;
    /**
     * Starts false, so a new group begins unfolded.
     */
    private boolean openStatus;

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public int getItemCount() {
        return itemCount;
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    public List<RecitationPoetryEntity> getEntityList() {
        return entityList;
    }

    public void setEntityList(List<RecitationPoetryEntity> entityList) {
        this.entityList = entityList;
    }

    public boolean isOpenStatus() {
        return openStatus;
    }

    public void setOpenStatus(boolean openStatus) {
        this.openStatus = openStatus;
    }
}
