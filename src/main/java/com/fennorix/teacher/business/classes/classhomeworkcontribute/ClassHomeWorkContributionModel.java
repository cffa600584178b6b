/*
 * Holds the contribution rows and the class id that the presenter reads and writes across page
 * loads.
 */
package com.fennorix.teacher.business.classes.classhomeworkcontribute;

import com.fennorix.android.util.Util;
import com.fennorix.teacher.business.common.http.Token;

import java.util.ArrayList;
import java.util.List;

/**
 * 班级作业完成情况数据源
 */

public class ClassHomeWorkContributionModel {
    /**
     * Starts empty so a load-more before any refresh can append; setContributions replaces it with
     * the caller's list, which later appends then modify.
     */
    private List<ClassPersonContribution> contributions = new ArrayList<>();

    public void addContributions(List<ClassPersonContribution> contributions) {
        // A null page is skipped, leaving the current rows unchanged.
        if (contributions != null) {
            this.contributions.addAll(contributions);
        }
    }

    public void setContributions(List<ClassPersonContribution> contributions) {
        this.contributions = contributions;
    }

    public List<ClassPersonContribution> getContributions() {
        return contributions;
    }

    private String classId;

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        // A null or empty id falls back to the logged-in token's class id.
        if(Util.isEmptyString(classId)){
            this.classId = Token.getClassId();
        }else{
            this.classId = classId;
        }

    }
}
