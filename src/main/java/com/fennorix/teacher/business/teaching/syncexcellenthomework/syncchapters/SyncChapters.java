/*
 * Holds one top-level chapter of the 同步精品 list, just its id and its name, with no logic.
 */
package com.fennorix.teacher.business.teaching.syncexcellenthomework.syncchapters;

import com.fennorix.teacher.business.common.annotation.NotProguard;

/**
 * 同步精品的一级章节 ("chapterList" of the first chapters request).
 */
@NotProguard
public class SyncChapters {
    /**
     * An int, so it reads 0 until it is set.
     */
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
