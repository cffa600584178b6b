/*
 * Callbacks the student homework presenters call to fill the detail screen, report correction and
 * upload outcomes, and close it.
 */
package com.fennorix.teacher.business.homework.correcthomework.submithomeworkz;

import com.fennorix.android.mvp.IBaseView;
import com.fennorix.teacher.business.common.bean.Speech;

import java.util.List;

public interface HomeworkDetailOfStudentView extends IBaseView{
    void showStudentName(String name);
    void showDeadline(String deadline);
    void showDescription(String description);
    void showHomeworkItem(String homeworkItem);
    /**
     * answerList is null when isSubmit is false, and correctLevel may then be empty.
     */
    void showAnswerList(boolean isSubmit,Object[] answerList,String correctLevel);
    void finish();
    void onCorrectDone();
    void showSubject(String subjectName);
    void showUploadResult(boolean result,int uploadTimes);
    void showAudioList( List<Speech> audioList);
}
