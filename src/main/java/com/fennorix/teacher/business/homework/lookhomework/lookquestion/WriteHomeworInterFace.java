/*
 * Callbacks the presenter uses to deliver a prepared question, or raw HTML such as an error
 * message.
 */
package com.fennorix.teacher.business.homework.lookhomework.lookquestion;

import com.fennorix.android.mvp.IBaseView;
import com.fennorix.teacher.business.common.entity.Question;

public interface WriteHomeworInterFace extends IBaseView {
    public void showQuestion(Question question);
    public void showHtml(String content, int showType);
}
