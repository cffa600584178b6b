/*
 * Serializable holder for the homework being assigned; its int type code is mapped through
 * HomeworkType to answer which kind of homework it is.
 */
package com.fennorix.teacher.business.homework.arrangehomework;

import com.fennorix.android.util.TimeUitl;
import com.fennorix.teacher.business.common.annotation.NotProguard;
import com.fennorix.teacher.business.common.enums.HomeworkType;

import java.io.Serializable;

@NotProguard
public class HomeworkInfoBusiness implements Serializable {

    private long homeworkId;
    private String homeworkName;
    private int homeworkType;//作业类型
    /**
     * Starts empty so the presenter treats the homework as having no audio until a recording path
     * is set.
     */
    private String homeworkAudioUrl = "";
    private float audioTime;

    public String getHomeworkName() {
        return homeworkName;
    }

    public void setHomeworkName(String homeworkName) {
        this.homeworkName = homeworkName;
    }

    public long getHomeworkId() {
        return homeworkId;
    }

    public void setHomeworkId(long homeworkId) {
        this.homeworkId = homeworkId;
    }

    public int getHomeworkType() {
        return homeworkType;
    }

    public void setHomeworkType(int homeworkType) {
        this.homeworkType = homeworkType;
    }

    public String getHomeworkAudioUrl() {
        return homeworkAudioUrl;
    }

    public void setHomeworkAudioUrl(String homeworkAudioUrl) {
        this.homeworkAudioUrl = homeworkAudioUrl;
    }

    public String getAudioTime() {
        // The stored seconds are rounded to whole seconds before conversion; for example, 3.6
        // becomes 4 and is formatted from 4000 milliseconds.
        return TimeUitl.formatMillis((long)(Math.round(audioTime) * 1000));
    }

    public void setAudioTime(float audioTime) {
        this.audioTime = audioTime;
    }

    /**
     * True for every type except VIDEO_ZZT, which is the one type for which isZZHomework is true.
     */
    public boolean isSignNature() {
        return HomeworkType.VIDEO_ZZT.getSessionCode() != homeworkType;
    }

    public boolean isSyncHomework() {
        // The sync and read checks depend on the theme code HomeworkType returns for this type: 1
        // for sync, 2 or 3 for read.
        int homeworkTheme = HomeworkType.getThemeTypeBySessionCode(homeworkType);
        return homeworkTheme == 1;
    }

    public boolean isReadHomework() {
        int homeworkTheme = HomeworkType.getThemeTypeBySessionCode(homeworkType);
        return homeworkTheme == 2 || homeworkTheme == 3;
    }

    public boolean isZZHomework() {
        return homeworkType == HomeworkType.VIDEO_ZZT.getSessionCode();
    }

    public boolean isPaperHomework() {
        return homeworkType == HomeworkType.ELECTRON_SELF.getSessionCode() || homeworkType == HomeworkType.FAMILY_SUBMIT.getSessionCode();
    }
}
