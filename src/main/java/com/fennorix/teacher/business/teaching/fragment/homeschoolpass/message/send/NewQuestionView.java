package com.fennorix.teacher.business.teaching.fragment.homeschoolpass.message.send;

import com.fennorix.android.mvp.IBaseView;

/**
 * 新建问卷页面
 */

public interface NewQuestionView extends IBaseView {

}
