/*
 * Serializable bean for one homework as given to one class. It nests the homework details, the
 * class name and the creator's name in static nested beans. Writing the outer object writes every
 * nested bean and list along with it, so every type reached from it must be Serializable. All
 * fields stay null or zero until set.
 */
package com.fennorix.teacher.business.homework.correcthomework;

import com.fennorix.teacher.business.common.annotation.NotProguard;
import com.fennorix.teacher.business.teaching.weeklyexamtestpaper.arrangeweeklyexamtestpaper.ChaptersEntity;

import java.io.Serializable;
import java.util.List;

/**
 * 单个班级的作业 (homeworkClass of getHomeWorkInfoByRelId): the homework as arranged to one class,
 * with the homework itself, the class, the teacher who arranged it and the class's results.
 * Times are "yyyy-MM-dd HH:mm:ss" texts.
 */
@NotProguard
public class HomeworkClassInfoBusiness implements Serializable {
    /**
     * Kept as text; nothing here parses it or checks its order against deadlineTime.
     */
    private String createTime;
    /**
     * Also text. Comparing two deadlines needs parsing, since string order matches time order only
     * while the format is unchanged.
     */
    private String deadlineTime;
    /** 平均分 */
    private double averageScore;
    /** 平均用时, in milliseconds */
    private long averageTimes;
    /**
     * Null until set, so callers must check it before reading the homework's name or id.
     */
    private HomeworkTeacher homeworkTeacher;
    /**
     * Null until set, like the other nested beans.
     */
    private BanhaiClass banhaiClass;
    /**
     * Null until set; only the creator's true name is carried.
     */
    private Creator creator;

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getDeadlineTime() {
        return deadlineTime;
    }

    public void setDeadlineTime(String deadlineTime) {
        this.deadlineTime = deadlineTime;
    }

    public double getAverageScore() {
        return averageScore;
    }

    public void setAverageScore(double averageScore) {
        this.averageScore = averageScore;
    }

    public long getAverageTimes() {
        return averageTimes;
    }

    public void setAverageTimes(long averageTimes) {
        this.averageTimes = averageTimes;
    }

    public HomeworkTeacher getHomeworkTeacher() {
        return homeworkTeacher;
    }

    public void setHomeworkTeacher(HomeworkTeacher homeworkTeacher) {
        this.homeworkTeacher = homeworkTeacher;
    }

    public BanhaiClass getBanhaiClass() {
        return banhaiClass;
    }

    public void setBanhaiClass(BanhaiClass banhaiClass) {
        this.banhaiClass = banhaiClass;
    }

    public Creator getCreator() {
        return creator;
    }

    public void setCreator(Creator creator) {
        this.creator = creator;
    }

    /**
     * 作业本身: its id, name and type, the subject, and for a test paper the chapters, the
     * number of questions, the full score and the time allowed (milliseconds).
     */
    @NotProguard
    public static class HomeworkTeacher implements Serializable {
        /**
         * A long, so ids beyond the int range survive.
         */
        private long homeworkId;
        private String name;
        /**
         * The type codes are not defined here; compare them against the values used elsewhere in
         * the code.
         */
        private int homeworkType;
        private int subjectId;
        /**
         * Example: 2700000 ms is 45 minutes. Divide by 60000 for minutes.
         */
        private long times;
        /**
         * This full score is an int, while the class average above is a double.
         */
        private int score;
        private int questionNum;
        /**
         * Writing this object also writes each ChaptersEntity, so that type must be Serializable
         * or NotSerializableException is thrown.
         */
        private List<ChaptersEntity> chapters;

        public long getHomeworkId() {
            return homeworkId;
        }

        public void setHomeworkId(long homeworkId) {
            this.homeworkId = homeworkId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getHomeworkType() {
            return homeworkType;
        }

        public void setHomeworkType(int homeworkType) {
            this.homeworkType = homeworkType;
        }

        public int getSubjectId() {
            return subjectId;
        }

        public void setSubjectId(int subjectId) {
            this.subjectId = subjectId;
        }

        public long getTimes() {
            return times;
        }

        public void setTimes(long times) {
            this.times = times;
        }

        public int getScore() {
            return score;
        }

        public void setScore(int score) {
            this.score = score;
        }

        public int getQuestionNum() {
            return questionNum;
        }

        public void setQuestionNum(int questionNum) {
            this.questionNum = questionNum;
        }

        public List<ChaptersEntity> getChapters() {
            return chapters;
        }

        public void setChapters(List<ChaptersEntity> chapters) {
            this.chapters = chapters;
        }
    }

    /**
     * 班级
     */
    @NotProguard
    public static class BanhaiClass implements Serializable {
        /**
         * The only field of this bean; null until set.
         */
        private String className;

        public String getClassName() {
            return className;
        }

        public void setClassName(String className) {
            this.className = className;
        }
    }

    /**
     * 布置作业的老师
     */
    @NotProguard
    public static class Creator implements Serializable {
        /**
         * The only field of this bean; null until set.
         */
        private String trueName;

        public String getTrueName() {
            return trueName;
        }

        public void setTrueName(String trueName) {
            this.trueName = trueName;
        }
    }
}
