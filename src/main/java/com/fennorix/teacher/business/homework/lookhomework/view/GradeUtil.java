/*
 * Converts a grade display name back to the numeric id that Grade.setGradeId expects, using the
 * same 1001 to 1013 table.
 */
package com.fennorix.teacher.business.homework.lookhomework.view;

public class GradeUtil {

    public static int gradeNameToId(String gradeName) {
        // Stays 0 for any name outside the table, including null and "未知年级", because the literal's
        // equals never matches null. Grade in turn shows 0 as the unknown-grade label.
        int gradeId = 0;
        if ("一年级".equals(gradeName)) {
            gradeId = 1001;
        } else if ("二年级".equals(gradeName)) {
            gradeId = 1002;
        } else if ("三年级".equals(gradeName)) {
            gradeId = 1003;
        } else if ("四年级".equals(gradeName)) {
            gradeId = 1004;
        } else if ("五年级".equals(gradeName)) {
            gradeId = 1005;
        } else if ("六年级".equals(gradeName)) {
            gradeId = 1006;
        } else if ("预初".equals(gradeName)) {
            gradeId = 1007;
        } else if ("初一".equals(gradeName)) {
            gradeId = 1008;
        } else if ("初二".equals(gradeName)) {
            gradeId = 1009;
        } else if ("初三".equals(gradeName)) {
            gradeId = 1010;
        } else if ("高一".equals(gradeName)) {
            gradeId = 1011;
        } else if ("高二".equals(gradeName)) {
            gradeId = 1012;
        } else if ("高三".equals(gradeName)) {
            gradeId = 1013;
        }
        return gradeId;
    }

}
