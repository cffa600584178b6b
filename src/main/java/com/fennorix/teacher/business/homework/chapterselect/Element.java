/*
 * Mutable node of the chapter tree. Content, depth, ids and hasChildren are fixed by the
 * constructor. Only the expanded flag, the selection and the row colour change afterwards.
 */
package com.fennorix.teacher.business.homework.chapterselect;

import android.graphics.Color;

/**
 * 树型控件的一个节点: one chapter of the chapter tree, with its depth, its parent's id and
 * whether it is expanded or selected. A new node is white and not selected.
 */
public class Element {
    /** 节点内容 */
    private String contentText;
    /** 节点层级, 0 for the roots */
    private int level;
    /**
     * Children point back to this value through their parendId.
     */
    private int id;
    /** 父节点id, 0 for the roots */
    private int parendId;
    /**
     * Fixed at construction, so a node never learns of children added later.
     */
    private boolean hasChildren;
    private boolean isExpanded;
    /**
     * Not set by the constructor, so it starts false until setIsSelect is called.
     */
    private boolean isSelect;
    /** 行的背景色 */
    private int color = Color.WHITE;

    /**
     * The constructor leaves the selection and colour at their defaults of false and white.
     */
    public Element(String contentText, int level, int id, int parendId, boolean hasChildren, boolean isExpanded) {
        this.contentText = contentText;
        this.level = level;
        this.id = id;
        this.parendId = parendId;
        this.hasChildren = hasChildren;
        this.isExpanded = isExpanded;
    }

    public String getContentText() {
        return contentText;
    }

    public int getLevel() {
        return level;
    }

    public int getId() {
        return id;
    }

    public int getParendId() {
        return parendId;
    }

    public boolean isHasChildren() {
        return hasChildren;
    }

    public boolean isExpanded() {
        return isExpanded;
    }

    public void setExpanded(boolean isExpanded) {
        this.isExpanded = isExpanded;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setIsSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }
}
