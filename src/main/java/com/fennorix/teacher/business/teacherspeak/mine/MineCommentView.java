/*
 * Declares the calls MineCommentPresenter makes on the comments screen. They cover showing or
 * extending a list of TeacherTalkPostReplyInfo, the empty, failed and error states, and the two
 * outcomes of deleting a comment.
 */
package com.fennorix.teacher.business.teacherspeak.mine;

import com.fennorix.android.mvp.IBaseView;
import com.fennorix.teacher.business.teacherspeak.articleinfo.bean.TeacherTalkPostReplyInfo;

import java.util.List;

/**
 * Callbacks of MineCommentPresenter: pages of the user's received or sent comments and the result
 * of deleting one.
 */
public interface MineCommentView extends IBaseView {

    /**
     * 加载中 (first page)
     */
    void onApplySubmitted();

    /**
     * Receives a list of replies to display.
     */
    void showComments(List<TeacherTalkPostReplyInfo> commentList);

    /**
     * Receives a further list of replies for the screen.
     */
    void appendComments(List<TeacherTalkPostReplyInfo> commentList);

    void showNoComments();

    /**
     * 没有更多评论
     */
    void showNetworkError2();

    void showLoadFailed();

    void showErrorState();

    /**
     * Paired with onDeleteFail as the two outcomes of a delete request.
     */
    void onDeleteSuccess();

    void onDeleteFail();
}
