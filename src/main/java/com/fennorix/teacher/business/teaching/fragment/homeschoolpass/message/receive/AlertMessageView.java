package com.fennorix.teacher.business.teaching.fragment.homeschoolpass.message.receive;

import com.fennorix.android.mvp.IBaseView;
import com.fennorix.teacher.business.common.bean.HomeWorkType;
import com.fennorix.teacher.business.common.entity.StudentAnswerList;

import java.util.ArrayList;

/**
 * 作业消息提醒 
 *
 */
public interface AlertMessageView extends IBaseView{
    /**
     * 展示作业消息 
     */
    public void showHomeWork(HomeWorkType homeWorkList);
    
    /**
     * 显示未批改学生列表
     * @param uncheckedStudents
     */
    public void showUncheckedStudents(ArrayList<StudentAnswerList> uncheckedStudents);
}
