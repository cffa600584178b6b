/*
 * Holds the assignment state that showAssignment in the detail activity reads. It keeps two raw
 * int flags that read as true only for the value 1, plus a homework id that starts at 0L.
 */
package com.fennorix.teacher.business.teaching.subjectreading.textreadingdetail;

import com.fennorix.teacher.business.common.annotation.NotProguard;

@NotProguard
public class AssignmentBusiness {
    /**
     * Stored raw, so any value other than 1 (the default 0, or 2) makes isArrangement return
     * false.
     */
    private int arrangement = 0;
    private int hasMedia = 0;
    private Long homeworkTeacherId = 0L;

    public boolean isArrangement() {
        return arrangement == 1;
    }

    public void setArrangement(int arrangement) {
        this.arrangement = arrangement;
    }

    public boolean hasMedia() {
        return hasMedia == 1;
    }

    public void setHasMedia(int hasMedia) {
        this.hasMedia = hasMedia;
    }

    public Long getHomeworkId() {
        return homeworkTeacherId;
    }

    public void setHomeworkId(Long homeworkTeacherId) {
        this.homeworkTeacherId = homeworkTeacherId;
    }

    @Override
    public String toString() {
        return "AssignmentBusiness{" +
                "arrangement=" + isArrangement() +
                ", hasMedia=" + hasMedia() +
                ", homeworkTeacherId=" + homeworkTeacherId +
                '}';
    }
}
