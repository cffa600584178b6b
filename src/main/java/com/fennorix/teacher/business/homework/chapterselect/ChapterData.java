/*
 * Plain bean for one chapter as received. It links to its parent through the pId text, and its
 * accessors are getPId and setPId.
 */
package com.fennorix.teacher.business.homework.chapterselect;

import com.fennorix.teacher.business.common.annotation.NotProguard;

/**
 * 章节数据: one entry of cPointList. pId is the parent's id, "0" for a root.
 */
@NotProguard
public class ChapterData {
    private String id;
    /**
     * The id is kept as text, so matching it against a parent's id means comparing strings.
     */
    private String pId;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPId() {
        return pId;
    }

    public void setPId(String pId) {
        this.pId = pId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
