/*
 * Declares only callbacks through which the presenter reports each step of the news feed. These
 * run from loading, through a refresh that replaces the list, comes back empty or fails, to paging
 * that appends, fails or reaches the end, along with praise results and the class detail.
 */
package com.fennorix.teacher.business.classes.teacherclasshomepage;

import com.fennorix.android.mvp.IBaseView;
import com.fennorix.teacher.business.classes.teacherclassdetail.TeacherClassDetailBusiness;

import java.util.List;

/**
 * 班级新鲜事界面: callbacks of ClassNoveltyPresenter.
 */
public interface ClassNoveltyView extends IBaseView {

    void showClassDetail(TeacherClassDetailBusiness item);

    /**
     * 上周记录
     */
    void showHomepage(ClassHomepage item);

    /**
     * 上周记录 could not be loaded.
     */
    void onApplySubmitted();

    /**
     * 点赞成功; item carries the praised news' new praise list and count.
     */
    void updatePraise(ClassNoveityBusiness item);

    void onPraiseFailed();

    void showNewsLoading();

    /**
     * 新鲜事 of a refresh; the list replaces the shown one.
     */
    void showNewsRefresh(List<ClassNoveityBusiness> items);

    /**
     * A refresh failed.
     */
    void showNetworkError2();

    void showRefreshEmpty();

    /**
     * 加载更多: items is the whole list, the next page appended.
     */
    void showMoreNews(List<ClassNoveityBusiness> items);

    void onLoadMoreFailed();

    /**
     * Called when paging has nothing more to add.
     */
    void showNoMoreNews();
}
