package com.fennorix.teacher.business.classes.teacherclasshomepage;

import com.fennorix.android.mvp.IBaseView;

/**
 * Callbacks the presenter uses to show fetched or cached class statistics, or to report a failed
 * load.
 */
public interface ClassHomepageView extends IBaseView{
    /**
     * 显示首页数据
     */
    void showHomepage(ClassHomepage classHomepage);

    /**
     * 界面加载数据失败
     */
    void showLoadError();
}
