/*
 * Callbacks that a reading presenter uses to drive its screen: show a question, an error state, an
 * empty state, or a loading state.
 */
package com.fennorix.teacher.business.homework.lookhomework.readingpreview;

import com.fennorix.android.mvp.IBaseView;
import com.fennorix.teacher.business.common.entity.ReadingQuestion;

/**
 * showNextOnly is called on request failure and onApplySubmitted as each request starts.
 */
public interface DoReadingView extends IBaseView {
    void showReadingQuestion(ReadingQuestion question,boolean isAnalysis);
    void showNextOnly();

    void showEmpty();

    void onApplySubmitted();
}
