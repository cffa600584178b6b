/*
 * Callbacks driven by TextReadingAssignmentDetailPresenter. The show methods receive parsed server
 * entities, while showLoading and hideLoading bracket some requests. onApplySubmitted serves as
 * the outcome when the question list is empty or the question data is null.
 */
package com.fennorix.teacher.business.teaching.subjectreading.textreadingdetail;

import com.fennorix.android.mvp.IBaseView;
import com.fennorix.teacher.business.common.entity.ReadingQuestion;
import com.fennorix.teacher.business.homework.arrangehomework.HomeworkTeaBusiness;
import com.fennorix.teacher.business.homework.lookhomework.TeaHomeWorkDetail;

public interface TextReadingAssignmentDetailView extends IBaseView {

    void showQuestion(ReadingQuestion data, boolean hidden);

    void showHomework(HomeworkTeaBusiness homeworkTea);

    void showHomeworkDetail(TeaHomeWorkDetail data);

    void showAssignment(AssignmentBusiness assignmentBusiness);

    void hideLoading();

    void onApplySubmitted();

    void showLoading();

    void showAssignmentEmpty();

    /**
     * Receives the homeworkId returned by the collect request, which is not necessarily the id
     * that was sent.
     */
    void onHomeworkCollected(long homeworkId);

    void showNetworkError2();
}
