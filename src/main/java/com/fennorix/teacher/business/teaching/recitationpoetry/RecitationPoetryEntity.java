/*
 * Holds one poem from the poetry response and has no logic. The linked homework reuses
 * SyncChaptersDetail.HomeWorkListInfo, the same type used for homework in the 同步精品 chapter detail.
 */
package com.fennorix.teacher.business.teaching.recitationpoetry;

import com.fennorix.teacher.business.common.annotation.NotProguard;
import com.fennorix.teacher.business.teaching.syncexcellenthomework.syncchapters.SyncChaptersDetail;

/**
 * 古诗背诵的一篇 ("list" of the poetry request): its title, whether it is read outside class
 * (课外), and the platform homework that practises it.
 */
@NotProguard
public class RecitationPoetryEntity {
    private String name;
    private boolean classOutSide;
    /**
     * Null until it is set, so callers must check it before reading the homework.
     */
    private SyncChaptersDetail.HomeWorkListInfo homeworkPlatformDto;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isClassOutSide() {
        return classOutSide;
    }

    public void setClassOutSide(boolean classOutSide) {
        this.classOutSide = classOutSide;
    }

    public SyncChaptersDetail.HomeWorkListInfo getHomeworkPlatformDto() {
        return homeworkPlatformDto;
    }

    public void setHomeworkPlatformDto(SyncChaptersDetail.HomeWorkListInfo homeworkPlatformDto) {
        this.homeworkPlatformDto = homeworkPlatformDto;
    }
}
