/*
 * Fetches pages of the user's comments and deletes comments over HTTP, reporting each outcome to
 * the MineCommentView. loadComments keeps a page counter that persists across calls: refreshdata
 * resets it to one, loadmore advances it, and an empty or failed further page rolls it back.
 * deleteComment posts the id and type and passes success or failure on to the view.
 */
package com.fennorix.teacher.business.teacherspeak.mine;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.mvp.BasePresenter;
import com.fennorix.android.util.Util;
import com.fennorix.teacher.business.common.http.ApiHttpClient;
import com.fennorix.teacher.business.common.http.HttpResponse;
import com.fennorix.teacher.business.common.http.HttpResponseHandler;
import com.fennorix.teacher.business.common.http.ResBox;
import com.fennorix.teacher.business.teacherspeak.articleinfo.bean.TeacherTalkPostReplyInfo;

import java.util.List;

public class MineCommentPresenter extends BasePresenter{

    private MineCommentView commentView;
    /**
     * The page last requested; it starts at 1 and only loadComments changes it.
     */
    private int currentPage = 1;

    public MineCommentPresenter(Context mContext, MineCommentView commentView) {
        super(mContext, commentView);

        this.commentView = commentView;
    }

    public void loadComments(final String type, final String action) {
        // Any action other than loadmore counts as a refresh. For example, after pages 1 and 2
        // have loaded, a loadmore requests page 3; if page 3 is empty or fails, the counter drops
        // back to 2, so the next loadmore asks for page 3 again.
        if (action.equals("loadmore")) {
            currentPage++;
        } else {
            currentPage = 1;
        }

        RequestParams params = ResBox.commonRequestParams();
        params.put("currPage", currentPage);
        params.put("type", type);
        params.put("pageSize", "10");

        ApiHttpClient.get(context, ResBox.getInstance().getUserReplys(), params, new HttpResponseHandler() {
            @Override
            public void onRequestSuccess(HttpResponse response) {
                List<TeacherTalkPostReplyInfo> commentList = response.getAsList("replyList", TeacherTalkPostReplyInfo.class);
                if (Util.isEmptyList(commentList)) {
                    // An empty further page means there is no more data; an empty refresh instead
                    // shows the empty state.
                    if (action.equals("loadmore")) {
                        commentView.showNetworkError2();
                        currentPage--;
                    } else {
                        commentView.showNoComments();
                    }
                } else {
                    if (action.equals("loadmore")) {
                        commentView.appendComments(commentList);
                    } else {
                        commentView.showComments(commentList);
                    }
                }
            }

            @Override
            public void onRequestFail(HttpResponse response) {
                if (action.equals("loadmore")) {
                    commentView.showLoadFailed();
                    currentPage--;
                } else {
                    commentView.showErrorState();
                }
            }

            @Override
            public void onStart() {
                // Only a refresh switches the view to its loading state, so rows already shown
                // stay visible during a loadmore.
                if (action.equals("refreshdata")) {
                    commentView.onApplySubmitted();
                }
            }
        });
    }

    public void deleteComment(long commentId, String type) {
        RequestParams params = ResBox.commonRequestParams();
        // The id is sent under the key commonId together with the caller's type; removing the row
        // is left to the view's success callback.
        params.put("commonId", commentId);
        params.put("type", type);
        ApiHttpClient.post(context, ResBox.getInstance().userDeletePostReply(), params, new HttpResponseHandler() {
            @Override
            public void onRequestSuccess(HttpResponse response) {
                commentView.onDeleteSuccess();
            }

            @Override
            public void onRequestFail(HttpResponse response) {
                commentView.onDeleteFail();
                commentView.showMessage("删除失败");
            }
        });
    }
}
