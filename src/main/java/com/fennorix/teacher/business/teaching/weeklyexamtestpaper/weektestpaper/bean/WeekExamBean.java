/*
 * Holds one weekly exam entry as a plain data holder. The presenter fills a list of these from the
 * "weekExamList" field of a server response and hands it to the view. Fields carry exam content
 * (name, chapters, question count, score, week number, times, dates) and display settings
 * (background style, theme layout, bottom-line visibility, index). Nothing here checks or derives
 * values: each accessor reads or writes exactly one field.
 */
package com.fennorix.teacher.business.teaching.weeklyexamtestpaper.weektestpaper.bean;

import com.fennorix.teacher.business.teaching.weeklyexamtestpaper.arrangeweeklyexamtestpaper.ChaptersEntity;

import java.util.List;

public class WeekExamBean {

  /**
   * The Integer, Long and Float fields stay null until something assigns them, while the int and
   * boolean fields start at 0 and false. Callers that unbox them into primitives need a null check
   * first.
   */
  private Integer arrangement;
  private int     bgStyleId;
  private List<ChaptersEntity> chapters;
  private Long       currentDate;
  private Long       homeworkId;
  private int     index;
  private boolean isBottomLineHide;
  private String  name;
  private Integer questionNum;
  private Float   score;

  private int       themeLayoutId;
  private Long       times;
  private Integer   weekNum;

  public int getThemeLayoutId() {
    return themeLayoutId;
  }

  public void setThemeLayoutId(int themeLayoutId) {
    this.themeLayoutId = themeLayoutId;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public int getBgStyleId() {
    return bgStyleId;
  }

  public void setBgStyleId(int bgStyleId) {
    this.bgStyleId = bgStyleId;
  }

  /**
   * The getter keeps the field's "is" prefix, but the setter drops it: setBottomLineHide writes
   * isBottomLineHide.
   */
  public boolean isBottomLineHide() {
    return isBottomLineHide;
  }

  public void setBottomLineHide(boolean bottomLineHide) {
    isBottomLineHide = bottomLineHide;
  }

  public int getIndex() {
    return index;
  }

  public Long getHomeworkId() {
    return homeworkId;
  }

  public void setHomeworkId(Long homeworkId) {
    this.homeworkId = homeworkId;
  }

  public void setIndex(int index) {
    this.index = index;
  }

  /**
   * getBgStyle and setBgStyle read and write the same bgStyleId field as getBgStyleId and
   * setBgStyleId, so the two pairs can never disagree.
   */
  public int getBgStyle() {
    return bgStyleId;
  }

  public void setBgStyle(int bgStyle) {
    this.bgStyleId = bgStyle;
  }

  public Integer getWeekNum() {
    return weekNum;
  }

  /**
   * The parameter name differs from the field, but the value lands in weekNum and is read back by
   * getWeekNum.
   */
  public void setWeekNum(Integer scheduleNum) {
    this.weekNum = scheduleNum;
  }

  public Long getCurrentDate() {
    return currentDate;
  }

  public void setCurrentDate(Long currentDate) {
    this.currentDate = currentDate;
  }


  public Integer getArrangement() {
    return arrangement;
  }

  public void setArrangement(Integer arrangement) {
    this.arrangement = arrangement;
  }

  public List<ChaptersEntity> getChapters() {
    return chapters;
  }

  public void setChapters(List<ChaptersEntity> chapters) {
    this.chapters = chapters;
  }

  public Integer getQuestionNum() {
    return questionNum;
  }

  public void setQuestionNum(Integer questionNum) {
    this.questionNum = questionNum;
  }

  public Long getTimes() {
    return times;
  }

  public void setTimes(Long times) {
    this.times = times;
  }

  public Float getScore() {
    return score;
  }

  public void setScore(Float score) {
    this.score = score;
  }

  @Override
  public String toString() {
    // Only index, name, bgStyleId, themeLayoutId, weekNum, currentDate and arrangement appear in
    // the string. Chapters, scores, ids, times and the rest are left out of any log built from it.
    return "WeekExamBean{" +
           "index=" + index +
           ", name='" + name + '\'' +
           ", bgStyleId=" + bgStyleId +
           ", themeLayoutId=" + themeLayoutId +
           ", weekNum=" + weekNum +
           ", currentDate=" + currentDate +
           ", arrangement=" + arrangement +
           '}';
  }
}
