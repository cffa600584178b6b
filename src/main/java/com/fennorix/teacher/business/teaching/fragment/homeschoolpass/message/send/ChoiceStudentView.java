package com.fennorix.teacher.business.teaching.fragment.homeschoolpass.message.send;

import com.fennorix.android.mvp.IBaseView;

/**
 * 选择学生视图层
 */

public interface ChoiceStudentView extends IBaseView {

}
