package com.fennorix.teacher.business.teacherspeak.articleinfo;

import com.fennorix.android.mvp.IBaseView;
import com.fennorix.teacher.business.teacherspeak.articleinfo.bean.PostShareBusiness;
import com.fennorix.teacher.business.teacherspeak.articleinfo.bean.TeacherTalkArticleInfo;
import com.fennorix.teacher.business.teacherspeak.articleinfo.bean.TeacherTalkCommentBusiness;

import java.util.List;

/**
 * Callbacks of TeacherTalkArticleInfoPresenter: the post, its pages of comments and the results
 * of the post actions. A "loadmore" page arrives in onRefreshComments and a first page in
 * onLoadMoreComments; the activity's handlers are written for this pairing.
 */
public interface TeacherTalkArticleInfoView extends IBaseView {

    /**
     * 加载中 (post or first page of comments)
     */
    void showEmpty();

    /**
     * The post could not be loaded; message may be empty.
     */
    void showError(String message);

    void showArticle(TeacherTalkArticleInfo article);

    void onRefreshComments(List<TeacherTalkCommentBusiness> comments);

    void onLoadMoreComments(List<TeacherTalkCommentBusiness> comments);

    void onNoMoreComments();

    void onLoadFinished();

    void onLoadFailed();

    void onLoadMoreFailed();

    void onDeleteSuccess();

    void onLoading();

    void onPraiseSuccess();

    /**
     * 点赞失败
     */
    void showNetworkError2();

    void onFavoriteChanged(String state);

    void onFavoriteCheck(String state);

    void onRewardSuccess(int amount);

    void onPostShare(PostShareBusiness business);
}
