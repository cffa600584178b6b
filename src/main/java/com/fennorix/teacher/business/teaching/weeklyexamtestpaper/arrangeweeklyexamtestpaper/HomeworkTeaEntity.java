/*
 * Bean for a teacher's homework, read from the homework requests. id is a primitive, so it reads 0
 * when absent, while the test-paper fields are boxed so that their absence stays null.
 */
package com.fennorix.teacher.business.teaching.weeklyexamtestpaper.arrangeweeklyexamtestpaper;

import com.fennorix.teacher.business.common.annotation.NotProguard;

import java.util.List;

/**
 * 教师端作业 ("homeworkTea" of the homework requests): its id and, for a test paper, the time
 * allowed (milliseconds), the number of questions, the full score and the chapters it covers.
 * The test paper values stay null when the homework has none.
 */
@NotProguard
public class HomeworkTeaEntity {
    private long id;
    private Long times;
    private Integer questionNum;
    private Integer score;
    private List<ChaptersEntity> chapters;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * Callers must check for null before unboxing: assigning the result straight to a long throws
     * NullPointerException when the homework is not a test paper.
     */
    public Long getTimes() {
        return times;
    }

    public void setTimes(Long times) {
        this.times = times;
    }

    public Integer getQuestionNum() {
        return questionNum;
    }

    public void setQuestionNum(Integer questionNum) {
        this.questionNum = questionNum;
    }

    public Integer getScore() {
        return score;
    }

    public void setScore(Integer score) {
        this.score = score;
    }

    public List<ChaptersEntity> getChapters() {
        return chapters;
    }

    public void setChapters(List<ChaptersEntity> chapters) {
        this.chapters = chapters;
    }
}
