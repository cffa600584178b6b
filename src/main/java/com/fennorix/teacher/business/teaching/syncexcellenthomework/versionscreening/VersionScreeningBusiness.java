/*
 * Holds one row of the grade or version picker: a code, a label, a display state and the volumes
 * loaded for it.
 */
package com.fennorix.teacher.business.teaching.syncexcellenthomework.versionscreening;

import com.fennorix.teacher.business.common.annotation.NotProguard;

import java.util.List;

/**
 * 同步精品版本筛选-业务员BO
 */
@NotProguard
public class VersionScreeningBusiness {
    private Integer secondCode = 0;
    private String secondCodeValue = "";
    /**
     * VersionScreeningPresenter writes 0 for a normal row and 2 for the row matching the saved
     * version. It later turns that 2 into 1 when volumes load, 4 when none come back, or 3 when
     * the request fails.
     */
    private int isDisplay = 0;//显示状态，默认0
    /**
     * Stays null until updateDisplayedBusinesses sets it, and is set back to null after an empty
     * or failed load.
     */
    private List<TextBookVolume> volumeList;

    public List<TextBookVolume> getVolumeList() {
        return volumeList;
    }

    public void setVolumeList(List<TextBookVolume> volumeList) {
        this.volumeList = volumeList;
    }

    public Integer getSecondCode() {
        return secondCode;
    }

    public void setSecondCode(Integer secondCode) {
        this.secondCode = secondCode;
    }

    public String getSecondCodeValue() {
        return secondCodeValue;
    }

    public void setSecondCodeValue(String secondCodeValue) {
        this.secondCodeValue = secondCodeValue;
    }

    public int getIsDisplay() {
        return isDisplay;
    }

    public void setIsDisplay(int isDisplay) {
        this.isDisplay = isDisplay;
    }

    @Override
    public String toString() {
        return "VersionScreeningBusiness{" +
                "secondCode=" + secondCode +
                ", secondCodeValue='" + secondCodeValue + '\'' +
                ", isDisplay=" + isDisplay +
                ", volumeList=" + volumeList +
                '}';
    }
}
