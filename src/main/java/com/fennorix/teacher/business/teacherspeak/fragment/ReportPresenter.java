/*
 * Sends report and delete requests for a post or reply to the server and turns each answer into
 * view feedback. Report outcomes and delete failures become messages on the base view, while a
 * delete success calls onPostDeleted.
 */
package com.fennorix.teacher.business.teacherspeak.fragment;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.mvp.BasePresenter;
import com.fennorix.teacher.business.common.http.ApiHttpClient;
import com.fennorix.teacher.business.common.http.HttpResponse;
import com.fennorix.teacher.business.common.http.HttpResponseHandler;
import com.fennorix.teacher.business.common.http.ResBox;

public class ReportPresenter extends BasePresenter {


    /**
     * Kept typed as ReportView, alongside the inherited baseView, because onPostDeleted is
     * declared only on ReportView.
     */
    private ReportView view;

    public ReportPresenter(ReportView view) {
        super(view);
        this.view = view;
    }


    // 回贴的的举报

    /**
     *
     * @param commonId  帖子id或者回帖id
     * @param type  有两个值，post参数与reply参数。post就是帖子的子举报列表，reply就是回帖的子举报列表。
     * @param reason 1内容低俗带股、2内容引起攻击、3内容为政治敏感、4内容为垃圾信息、5 其他
     */
    public void reportPost(long commonId, String type, int reason) {
        // Starts from the shared common parameters and adds id, kind and reason code. The callers
        // here always pass "post" as the kind.
        RequestParams params = ResBox.commonRequestParams();

        params.put("commonId", commonId);
        params.put("type", type);
        params.put("reason", reason);

        // The request is asynchronous: the method returns at once, and the handler later shows a
        // success or failure message.
        ApiHttpClient.post(context, ResBox.getInstance().userReportPostReply(), params, new HttpResponseHandler(){
            @Override
            public void onRequestSuccess(HttpResponse response) {
                baseView.showMessage("举报成功");
            }

            @Override
            public void onRequestFail(HttpResponse response) {
                baseView.showMessage("举报失败");
            }
        });
    }


    public void deletePost(long commonId, String type) {
        // Same parameters as a report but without a reason code, sent to the delete endpoint.
        RequestParams params = ResBox.commonRequestParams();

        params.put("commonId", commonId);
        params.put("type", type);

        ApiHttpClient.post(context, ResBox.getInstance().userDeletePostReply(), params, new HttpResponseHandler(){
            @Override
            public void onRequestSuccess(HttpResponse response) {
                // On success the view gets a callback instead of a message; the base screens use
                // it to reload their list.
                view.onPostDeleted();
            }

            @Override
            public void onRequestFail(HttpResponse response) {
                baseView.showMessage("删除失败");
            }
        });
    }

}
