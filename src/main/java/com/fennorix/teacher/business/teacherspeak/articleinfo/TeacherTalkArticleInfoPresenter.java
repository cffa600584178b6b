/*
 * Presenter for the article detail screen: each method posts or gets one endpoint through
 * ApiHttpClient and reports the outcome to TeacherTalkArticleInfoView. loadReplies is the only
 * method with state: the page field drives paging, and the method flattens two-level comment data
 * into the single list the adapter binds. The other methods load the post, report or delete a
 * reply, praise, favorite, reward and share. Each one pairs a success callback with a failure
 * callback, and most failures show the server message as a toast.
 */
package com.fennorix.teacher.business.teacherspeak.articleinfo;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.mvp.BasePresenter;
import com.fennorix.android.util.Util;
import com.fennorix.teacher.business.common.http.ApiHttpClient;
import com.fennorix.teacher.business.common.http.HttpResponse;
import com.fennorix.teacher.business.common.http.HttpResponseHandler;
import com.fennorix.teacher.business.common.http.ResBox;
import com.fennorix.teacher.business.teacherspeak.articleinfo.bean.PostShareBusiness;
import com.fennorix.teacher.business.teacherspeak.articleinfo.bean.TeacherTalkArticleInfo;
import com.fennorix.teacher.business.teacherspeak.articleinfo.bean.TeacherTalkCommentBusiness;
import com.fennorix.teacher.business.teacherspeak.articleinfo.bean.TeacherTalkCommentLevel;

import java.util.ArrayList;
import java.util.List;

public class TeacherTalkArticleInfoPresenter extends BasePresenter {
    /**
     * One-based page of replies. A "loadmore" call advances it before the request, and an empty or
     * failed loadmore moves it back.
     */
    private int page = 1;
    private TeacherTalkArticleInfoView view;

    public TeacherTalkArticleInfoPresenter(Context context, TeacherTalkArticleInfoView view) {
        super(context, view);
        this.view = view;
    }

    public void loadReplies(final Long postId, final Long commentId, final String type) {
        // Only "loadmore" advances the page; any other type restarts at 1. Example: page 1,
        // loadmore sends currPage 2; if that page is empty, page returns to 1, so the next
        // loadmore asks for page 2 again.
        if (type.equals("loadmore")) {
            page += 1;
        } else {
            page = 1;
        }

        RequestParams params = ResBox.commonRequestParams();
        params.put("currPage", page);
        params.put("postId", postId);
        // The top-level id goes out as toParentId; each page asks for 10 top-level comments.
        params.put("toParentId", commentId);
        params.put("pageSize", "10");
        ApiHttpClient.get(context, ResBox.getInstance().getPostReplysD(), params, new HttpResponseHandler() {

            @Override
            public void onStart() {
                // The empty state appears only for "refreshdata", not for other non-loadmore
                // types.
                if (type.equals("refreshdata")) {
                    view.showEmpty();
                }
            }

            @Override
            public void onRequestSuccess(HttpResponse dr) {
                List<TeacherTalkCommentLevel> commentList = dr.getAsList("list", TeacherTalkCommentLevel.class);
                // The server sends countSize once per response, and it is copied only onto
                // top-level rows.
                String countSize = dr.getString("countSize");
                if (!Util.isEmptyList(commentList)) {
                    List<TeacherTalkCommentBusiness> lst = new ArrayList<TeacherTalkCommentBusiness>();
                    // Flattens each comment and its nested replies in order. Example: comment A
                    // with replies r1 and r2 becomes [A, r1, r2]. A is not a second comment; r1
                    // and r2 are. Only r2 is marked as the last second comment, and all three
                    // carry lastId = A's replyId.
                    for (TeacherTalkCommentLevel comment : commentList) {
                        TeacherTalkCommentBusiness reply = new TeacherTalkCommentBusiness();
                        reply.setReplyId(comment.getReplyId());
                        reply.setUser(comment.getUser());
                        reply.setToUser(comment.getToUser());
                        reply.setContent(comment.getContent());
                        reply.setCreateTime(comment.getCreateTime());
                        reply.setSecondComment(false);
                        reply.setLastSecondComment(false);
                        reply.setCountSize(countSize);
                        reply.setLastId(comment.getReplyId());
                        // A top-level row points at itself as its first comment, so the "user"
                        // extra in the adapter's listeners is always a top-level comment.
                        reply.setFirsCommentBusiness(reply);
                        lst.add(reply);

                        if (!Util.isEmptyList(comment.getPostReplys())) {
                            List<TeacherTalkCommentLevel> postReplys = comment.getPostReplys();
                            for (int i = 0; i < postReplys.size(); i++) {
                                TeacherTalkCommentLevel postReply = postReplys.get(i);
                                TeacherTalkCommentBusiness business = new TeacherTalkCommentBusiness();
                                business.setReplyId(postReply.getReplyId());
                                // Nested replies store the parent's id, not their own, so opening
                                // the reply list from any row in a group asks for the same
                                // top-level comment.
                                business.setLastId(comment.getReplyId());
                                business.setUser(postReply.getUser());
                                business.setToUser(postReply.getToUser());
                                business.setContent(postReply.getContent());
                                business.setCreateTime(postReply.getCreateTime());
                                business.setSecondComment(true);
                                business.setFirsCommentBusiness(reply);
                                // Only the last index of each nested list gets true. That flag
                                // decides whether the adapter shows the more link.
                                if (i == postReplys.size() - 1) {
                                    business.setLastSecondComment(true);
                                } else {
                                    business.setLastSecondComment(false);
                                }
                                lst.add(business);
                            }
                        }
                    }
                    if (type.equals("loadmore")) {
                        view.onRefreshComments(lst);
                    } else {
                        view.onLoadMoreComments(lst);
                    }
                } else {
                    // Moving the page back undoes the earlier increment, so reaching the end does
                    // not skip a page on the next loadmore.
                    if (type.equals("loadmore")) {
                        view.onNoMoreComments();
                        page -= 1;
                    } else {
                        view.onLoadFinished();
                    }
                }
            }

            @Override
            public void onRequestFail(HttpResponse dr) {
                if (type.equals("loadmore")) {
                    view.onLoadFailed();
                    // The page is rolled back on a failed loadmore as well, so a retry asks for
                    // the same page.
                    page -= 1;
                } else {
                    view.onLoadMoreFailed();
                }

            }
        });
    }

    /**
     * Shows the empty state as the request starts, then swaps in the article or an error.
     */
    public void loadArticleInfo(long postId) {
        RequestParams params = ResBox.commonRequestParams();
        params.put("postId", postId);
        ApiHttpClient.get(context, ResBox.getInstance().getPostInfo(), params, new HttpResponseHandler() {

            @Override
            public void onStart() {
                view.showEmpty();
            }

            @Override
            public void onRequestSuccess(HttpResponse dr) {
                TeacherTalkArticleInfo teacherTalkArticleInfo = dr.getAsClass("post", TeacherTalkArticleInfo.class);
                // A success response without a "post" object is treated as a missing post, and
                // showError gets a fixed message.
                if (teacherTalkArticleInfo == null) {
                    view.showError("您查询的帖子不存在或者已删除");
                } else {
                    view.showArticle(teacherTalkArticleInfo);
                }
            }

            @Override
            public void onRequestFail(HttpResponse dr) {
                // Only result code "100401" puts the server message into the error view; any other
                // failure passes an empty string. The toast shows the server message in both
                // cases.
                if (dr.getResCode().equals("100401")) {
                    view.showError(dr.getResMsg());
                } else {
                    view.showError("");
                }
                view.showToastMessage(dr.getResMsg());
            }
        });
    }
    /**
     * Sends commonId, type and reason as given; success shows a fixed toast and failure shows the
     * server message.
     */
    public void reportReply(final long commonId, final String type, final int reason) {

        RequestParams params = ResBox.commonRequestParams();
        params.put("commonId", commonId);
        params.put("type", type);
        params.put("reason", reason);
        ApiHttpClient.post(context, ResBox.getInstance().userReportPostReply(), params, new HttpResponseHandler() {

            @Override
            public void onRequestSuccess(HttpResponse dr) {
                view.showToastMessage("举报成功");
            }

            @Override
            public void onRequestFail(HttpResponse dr) {
                view.showToastMessage(dr.getResMsg());
            }
        });

    }

    public void deleteReply(final long articleId, final String type) {
        RequestParams params = ResBox.commonRequestParams();
        // The articleId argument goes out under the "commonId" key, which is the same key
        // reportReply uses for the reply being reported.
        params.put("commonId", articleId);
        params.put("type", type);
        ApiHttpClient.post(context, ResBox.getInstance().userDeletePostReply(), params, new HttpResponseHandler() {

            @Override
            public void onRequestSuccess(HttpResponse dr) {
                view.onDeleteSuccess();
            }

            @Override
            public void onRequestFail(HttpResponse dr) {
                view.onLoading();
                view.showToastMessage(dr.getResMsg());
            }
        });
    }

    public void praisePost2(long postId) {
        RequestParams params = ResBox.commonRequestParams();
        params.put("postId", postId);
        ApiHttpClient.post(context, ResBox.getInstance().praisePost(), params, new HttpResponseHandler() {
            @Override
            public void onRequestSuccess(HttpResponse dr) {
                view.onPraiseSuccess();
            }

            @Override
            public void onRequestFail(HttpResponse dr) {
                // A failed praise triggers showNetworkError2 first and then the server message
                // toast.
                view.showNetworkError2();
                view.showToastMessage(dr.getResMsg());
            }
        });
    }

    public void favoritePost2(long postId, final String type) {
        RequestParams params = ResBox.commonRequestParams();
        params.put("postId", postId);
        params.put("type", type);
        ApiHttpClient.post(context, ResBox.getInstance().favoritePost(), params, new HttpResponseHandler() {

            @Override
            public void onRequestSuccess(HttpResponse dr) {
                // The requested type is handed back on both success and failure, so the view
                // always knows which favorite state was attempted.
                view.onFavoriteChanged(type);
            }

            @Override
            public void onRequestFail(HttpResponse dr) {
                view.onFavoriteCheck(type);
                view.showToastMessage(dr.getResMsg());
            }
        });
    }

    public void rewardPost2(long postId, final int amount) {
        RequestParams params = ResBox.commonRequestParams();
        params.put("postId", postId);
        params.put("amount", amount);
        ApiHttpClient.post(context, ResBox.getInstance().rewardPost(), params, new HttpResponseHandler() {

            @Override
            public void onRequestSuccess(HttpResponse dr) {
                view.onRewardSuccess(amount);
            }

            @Override
            public void onRequestFail(HttpResponse dr) {
                view.dismissLoading();
                // isRequestFail picks a fixed toast text; other failures show the server's own
                // message. The loading indicator is dismissed first either way.
                if (dr.isRequestFail()) {
                    view.showToastMessage("打赏失败，请检查网络！");
                } else {
                    view.showToastMessage(dr.getResMsg());
                }
            }
        });
    }

    public void sharePost(long postId) {
        RequestParams params = ResBox.commonRequestParams();
        params.put("postId", postId);
        ApiHttpClient.get(context, ResBox.getInstance().postShare(), params, new HttpResponseHandler() {

            @Override
            public void onRequestSuccess(HttpResponse dr) {
                // The share payload is read from the "posShare" key. If it is missing, loading is
                // dismissed and a fixed error toast is shown instead of calling onPostShare.
                PostShareBusiness shareInfo = dr.getAsClass("posShare", PostShareBusiness.class);
                if (shareInfo == null) {
                    view.dismissLoading();
                    view.showToastMessage("分享出错");
                } else {
                    view.onPostShare(shareInfo);
                }
            }

            @Override
            public void onRequestFail(HttpResponse dr) {
                view.dismissLoading();
                view.showToastMessage(dr.getResMsg());
            }

        });
    }

}
