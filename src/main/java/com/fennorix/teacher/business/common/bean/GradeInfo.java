/*
 * Holds a grade name with the start and end values of a points range, and makes the name getter
 * return an empty string instead of an empty stored name.
 */
package com.fennorix.teacher.business.common.bean;

import com.fennorix.android.util.StringUtil;
import com.fennorix.teacher.business.common.annotation.NotProguard;

@NotProguard
public class GradeInfo {
    private String gradeName;
    private long startPoints;
    private long endPoints;

    public String getGradeName() {
        // Wraps gradeName in a one-element array for StringUtil.isEmpty. When that reports empty,
        // "" is returned; otherwise the stored name is returned.
        return  StringUtil.isEmpty(new String[]{gradeName}) ?  ""  :  gradeName;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public long getStartPoints() {
        return startPoints;
    }

    public void setStartPoints(long startPoints) {
        this.startPoints = startPoints;
    }

    public long getEndPoints() {
        return endPoints;
    }

    public void setEndPoints(long endPoints) {
        this.endPoints = endPoints;
    }

    @Override
    public String toString() {
        // Prints the raw field, so an empty or null name shows as stored, unlike getGradeName.
        return "GradeInfo{" +
                "gradeName='" + gradeName + '\'' +
                ", startPoints=" + startPoints +
                ", endPoints=" + endPoints +
                '}';
    }

}
