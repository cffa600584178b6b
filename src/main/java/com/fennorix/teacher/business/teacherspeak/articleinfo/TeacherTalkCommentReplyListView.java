package com.fennorix.teacher.business.teacherspeak.articleinfo;

import com.fennorix.android.mvp.IBaseView;
import com.fennorix.teacher.business.teacherspeak.articleinfo.bean.TeacherTalkCommentBusiness;

import java.util.List;

/**
 * Callbacks of TeacherTalkCommentReplyListPresenter. A "loadmore" page arrives in the onRefresh*
 * methods and a first page in the onLoadMore* methods; the activity's handlers are written for
 * this pairing.
 */
public interface TeacherTalkCommentReplyListView extends IBaseView {

    void showLoading();

    void onRefreshSuccess(List<TeacherTalkCommentBusiness> list, String countSize);

    void onRefreshEmpty();

    void onRefreshFailed();

    void onLoadMoreSuccess(List<TeacherTalkCommentBusiness> list, String countSize);

    void onLoadMoreEmpty();

    /**
     * 首页加载失败
     */
    void showNetworkError2();

    /**
     * 删除成功
     */
    void onApplySubmitted();
}
