/*
 * Callbacks implemented by VoiceHomeworkCorrectActivity: the answer summary with its two counts,
 * the loaded homework id for the preview, recordings to show, append or replace, and page states
 * for loading, empty, error and no more data.
 */
package com.fennorix.teacher.business.homework.correcthomework.workreport;

import com.fennorix.android.mvp.IBaseView;
import com.fennorix.teacher.business.common.entity.StudentAnswerList;

import java.util.List;

public interface VoiceHomeworkCorrectView extends IBaseView {
    public void showAnswerStats(int finish, int unfinish, List<StudentAnswerList> StudentAnswerLists);

    public void onHomeworkIdLoaded(Long homeworkId);

    public void showVoiceList(List<VoiceListInfo> voiceListInfos);

    public void appendVoiceList(List<VoiceListInfo> voiceListInfos);

    public void refreshVoiceList(List<VoiceListInfo> voiceListInfos);

    void showContentLoading();

    void onApplySubmitted();

    void showNoNewData();

    public void showEmptyState();

    void showNetworkError2();

    void showLoading();
}
