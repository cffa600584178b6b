/*
 * Keeps a list of student entries that starts empty; clear removes every entry.
 */
package com.fennorix.teacher.business.teaching.rewardstudents.studentbehave;

import java.util.ArrayList;
import java.util.List;

public class StudentBehaveModel {

    private List<StudentBehaveEntity> students;

    StudentBehaveModel() {
        students = new ArrayList<StudentBehaveEntity>();
    }

    public void clear() {
        students.clear();
    }
}
