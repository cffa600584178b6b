/*
 * Holds one textbook version, a numeric code and its display name, as read from the versionList
 * array of the versions response; VersionScreeningPresenter copies both values into
 * VersionScreeningBusiness rows.
 */
package com.fennorix.teacher.business.teaching.syncexcellenthomework.versionscreening;

import com.fennorix.teacher.business.common.annotation.NotProguard;

/**
 * 教材版本BO
 */
@NotProguard
public class TextbookVersion {
    private Integer secondCode = 0;
    /**
     * Starts as 未知 rather than null, so code that reads the name before it is set still gets text.
     */
    private String secondCodeValue = "未知";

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

    @Override
    public String toString() {
        return "TextbookVersion{" +
                "secondCode=" + secondCode +
                ", secondCodeValue='" + secondCodeValue + '\'' +
                '}';
    }
}
