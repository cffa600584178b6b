/*
 * Holds the name of one chapter that an arranged paper covers; the name is the only field and
 * stays null until set.
 */
package com.fennorix.teacher.business.teaching.arrangedrecord;

import com.fennorix.teacher.business.common.annotation.NotProguard;

/**
 * 布置记录中试卷考查的章节 ("chapters" of an arranged record).
 */
@NotProguard
public class ArrangedChapter {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
