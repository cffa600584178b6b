/*
 * Holds paging counters and two result lists for the voice-correcting screen: the recordings and
 * the student answers. Both lists start empty rather than null. The set methods replace the stored
 * reference, while appendVoiceListInfos adds into whichever list is stored at the time.
 */
package com.fennorix.teacher.business.homework.correcthomework.workreport;

import com.fennorix.teacher.business.common.entity.StudentAnswerList;

import java.util.ArrayList;
import java.util.List;

public class VoiceHomeworkCorrectModel {

    /**
     * Both counters start at 0 and change only through their setters; nothing here checks
     * currentPage against totalPage.
     */
    private int currentPage = 0;
    private int totalPage = 0;
    private List<VoiceListInfo> voiceListInfos = new ArrayList<>();
    private List<StudentAnswerList> studentAnswers = new ArrayList<>();

    public List<VoiceListInfo> getVoiceListInfos() {
        return voiceListInfos;
    }

    public List<StudentAnswerList> getStudentAnswers() {
        return studentAnswers;
    }

    public void setVoiceListInfos(List<VoiceListInfo> voiceListInfos) {
        this.voiceListInfos = voiceListInfos;
    }

    /**
     * Adds into the stored list in place, so if setVoiceListInfos stored a caller's list, that
     * caller's list grows as well.
     */
    public void appendVoiceListInfos(List<VoiceListInfo> voiceListInfos) {
        this.voiceListInfos.addAll(voiceListInfos);
    }

    public void setStudentAnswers(List<StudentAnswerList> studentAnswers) {
        this.studentAnswers = studentAnswers;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }
}
