/*
 * Publishes a comment or reply with one POST, then reports to TeacherTalkCommentView either the
 * saved reply returned by the server or an empty state with an error toast.
 */
package com.fennorix.teacher.business.teacherspeak.articleinfo;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.mvp.BasePresenter;
import com.fennorix.teacher.business.common.http.ApiHttpClient;
import com.fennorix.teacher.business.common.http.HttpResponse;
import com.fennorix.teacher.business.common.http.HttpResponseHandler;
import com.fennorix.teacher.business.common.http.ResBox;
import com.fennorix.teacher.business.teacherspeak.articleinfo.bean.TeacherTalkPostReplyInfo;

public class TeacherTalkCommentPresenter extends BasePresenter {
    private TeacherTalkCommentView view;
    /**
     * The superclass here gets only the view, so the context is kept in this field for the HTTP
     * call in publishComment.
     */
    private Context context;

    public TeacherTalkCommentPresenter(Context context, TeacherTalkCommentView view) {
        super(view);
        this.view = view;
        this.context = context;
    }

    public void publishComment(Long articleId, String type, String content) {
        RequestParams params = ResBox.commonRequestParams();
        // articleId goes out as "discussId". type and content are sent as given, with no checks
        // here.
        params.put("discussId", articleId);
        params.put("type", type);
        params.put("content", content);
        ApiHttpClient.post(context, ResBox.getInstance().userPublishComment(), params, new HttpResponseHandler() {

            @Override
            public void onRequestSuccess(HttpResponse dr) {
                TeacherTalkPostReplyInfo replyInfo = dr.getAsClass("postReplyInfo", TeacherTalkPostReplyInfo.class);
                // A success response without "postReplyInfo" takes the same showEmptyState path as
                // a failure, but without a toast.
                if (replyInfo == null) {
                    view.showEmptyState();
                } else {
                    view.onReplySaved(replyInfo);
                }
            }

            @Override
            public void onRequestFail(HttpResponse dr) {
                view.showEmptyState();
                view.showToastMessage(dr.getResMsg());
            }
        });
    }
}
