/*
 * One chapter of a test paper, holding only its name; it is Serializable, so a list of them can go
 * inside Intent extras or Bundles.
 */
package com.fennorix.teacher.business.teaching.weeklyexamtestpaper.arrangeweeklyexamtestpaper;

import com.fennorix.teacher.business.common.annotation.NotProguard;

import java.io.Serializable;

/**
 * 试卷考查的章节 (knowledge point) of a weekly exam ("chapters" of the homework).
 */
@NotProguard
public class ChaptersEntity implements Serializable {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
