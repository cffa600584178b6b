/*
 * Keeps every exam loaded so far in one mutable list. The presenter either appends a page to it or
 * replaces its contents, and hands out that same list.
 */
package com.fennorix.teacher.business.teaching.weeklyexamtestpaper.weektestpaper.model;

import com.fennorix.teacher.business.teaching.weeklyexamtestpaper.weektestpaper.bean.WeekExamBean;

import java.util.ArrayList;
import java.util.List;

public class WeekExamsModel {

  private List<WeekExamBean> exams = new ArrayList<>();

  public void addExams(List<WeekExamBean> newExams) {
    exams.addAll(newExams);
  }

  public void setExams(List<WeekExamBean> newExams) {
    if (exams != null) {
      exams.clear();
    }
    exams.addAll(newExams);
  }

  public List<WeekExamBean> getExams() {
    // Returns the internal list itself rather than a copy, so a caller holding it sees later
    // addExams and setExams changes.
    return exams;
  }
}
