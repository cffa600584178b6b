/*
 * Serializable holder for one selection on the learning statistics pages: the subject and version
 * data, the chosen date range, and the selected row index. Being Serializable, it can be passed
 * whole in Intent extras or Bundles. It only stores and returns values through plain getters and
 * setters, with no checks or defaults beyond Java's null and zero.
 */
package com.fennorix.teacher.business.teaching.statisticslearning.statisticsdetail;

import com.fennorix.teacher.business.common.annotation.NotProguard;
import com.fennorix.teacher.business.teaching.statisticslearning.selectstatisticslearning.DateTimeEntity;
import com.fennorix.teacher.business.teaching.syncexcellenthomework.versionscreening.VersionSyncData;

import java.io.Serializable;

@NotProguard
public class StatisticsLearningEntity implements Serializable {
    private VersionSyncData versionSyncData;

    /**
     * Row index of the selection held as an int, unlike the activity, which passes its
     * selectPosition as a string.
     */
    private int mSelectPosition;

    private DateTimeEntity dateTimeEntity;

    public VersionSyncData getVersionSyncData() {
        return versionSyncData;
    }

    public void setVersionSyncData(VersionSyncData versionSyncData) {
        this.versionSyncData = versionSyncData;
    }

    public DateTimeEntity getDateTimeEntity() {
        return dateTimeEntity;
    }

    public void setDateTimeEntity(DateTimeEntity dateTimeEntity) {
        this.dateTimeEntity = dateTimeEntity;
    }

    public int getmSelectPosition() {
        return mSelectPosition;
    }

    public void setmSelectPosition(int mSelectPosition) {
        this.mSelectPosition = mSelectPosition;
    }
}
