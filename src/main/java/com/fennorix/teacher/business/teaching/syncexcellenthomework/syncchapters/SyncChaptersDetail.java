/*
 * Data holder for one node of a chapter tree. Each node has an id, a parent id, a name, its own
 * homework items, and child nodes of the same type, so the nesting can be as deep as the data
 * needs. HomeWorkListInfo describes one homework item and exposes two of its integer flags as
 * booleans. toString prints both nested lists, which in turn print their elements, so it walks the
 * whole subtree.
 */
package com.fennorix.teacher.business.teaching.syncexcellenthomework.syncchapters;

import com.fennorix.teacher.business.common.annotation.NotProguard;

import java.util.List;

@NotProguard
public class SyncChaptersDetail {

    /**
     * id is an int while pId is a long, so matching a child to its parent compares values of
     * different widths.
     */
    private int id;
    private long pId;

    private String name;

    /**
     * Both lists are null until set, and the getters return the stored reference directly, so
     * changes made through a getter change this node.
     */
    private List<HomeWorkListInfo> homeworkList;

    private List<SyncChaptersDetail> children;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getpId() {
        return pId;
    }

    public void setpId(long pId) {
        this.pId = pId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<HomeWorkListInfo> getHomeworkList() {
        return homeworkList;
    }

    public void setHomeworkList(List<HomeWorkListInfo> homeworkList) {
        this.homeworkList = homeworkList;
    }

    public List<SyncChaptersDetail> getChildren() {
        return children;
    }

    public void setChildren(List<SyncChaptersDetail> children) {
        this.children = children;
    }

    @Override
    public String toString() {
        // Because the list fields print through their elements' toString, a deep tree yields one
        // long string covering every descendant and homework item.
        return "SyncChaptersDetail{" +
                "id=" + id +
                ", pId=" + pId +
                ", name='" + name + '\'' +
                ", homeworkList=" + homeworkList +
                ", children=" + children +
                '}';
    }

    /**
     * 单个作业数据
     */
    @NotProguard
    public static class HomeWorkListInfo {
        private String name;
        private int id;//作业ID
        private int homeworkType;//作业类型
        private int subjectId;//科目ID
        private int gradeId;//年级ID
        private String versionId;//版本ID
        private int arrangement;//0未布置，1已布置
        /**
         * Stored as a String, while SyncChaptersDetail ids are ints, so linking a homework to its
         * chapter needs a conversion.
         */
        private String chapterId;//所属章节id
        private int hasMedia;//1存在音频,0不存在

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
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

        public int getGradeId() {
            return gradeId;
        }

        public void setGradeId(int gradeId) {
            this.gradeId = gradeId;
        }

        public String getVersionId() {
            return versionId;
        }

        public void setVersionId(String versionId) {
            this.versionId = versionId;
        }

        public int getArrangement() {
            return arrangement;
        }

        public void setArrangement(int arrangement) {
            this.arrangement = arrangement;
        }

        public String getChapterId() {
            return chapterId;
        }

        public void setChapterId(String chapterId) {
            this.chapterId = chapterId;
        }

        public int getHasMedia() {
            return hasMedia;
        }

        public void setHasMedia(int hasMedia) {
            this.hasMedia = hasMedia;
        }

        /**
         * True only for exactly 1. Both 0 and any other value, for example 2, read as no media.
         */
        public boolean isExistsMedia() {
            return hasMedia == 1;
        }

        /**
         * True only when arrangement is exactly 1; any other value counts as not arranged.
         */
        public boolean isArranged() {
            return arrangement == 1;
        }


        @Override
        public String toString() {
            // The String fields are wrapped in single quotes and the numbers are not, so a null
            // name prints as 'null'.
            return "HomeWorkListInfo{" +
                    "name='" + name + '\'' +
                    ", id=" + id +
                    ", homeworkType=" + homeworkType +
                    ", subjectId=" + subjectId +
                    ", gradeId=" + gradeId +
                    ", versionId='" + versionId + '\'' +
                    ", arrangement=" + arrangement +
                    ", chapterId='" + chapterId + '\'' +
                    ", hasMedia=" + hasMedia +
                    '}';
        }
    }
}
