/*
 * Sends a new post to the posting endpoint and reports its progress to the attached
 * PostingCallBack view. The request carries the group id, title and content on top of the common
 * request parameters. The request's start, success and failure map one to one onto onPostStart,
 * onPostSuccess and onPostFail.
 */
package com.fennorix.teacher.business.teacherspeak.posting.presenter;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.mvp.BasePresenterL;
import com.fennorix.teacher.business.common.http.ApiHttpClient;
import com.fennorix.teacher.business.common.http.HttpResponse;
import com.fennorix.teacher.business.common.http.HttpResponseHandler;
import com.fennorix.teacher.business.common.http.ResBox;
import com.fennorix.teacher.business.teacherspeak.posting.callback.PostingCallBack;

public class PostingPresenter extends BasePresenterL<PostingCallBack> {

    public PostingPresenter(Context con) {
        context = con;
    }

    /**
     * groupId is final so the success handler can hand the same id back to the view; the response
     * body is not read.
     */
    public void submitPosting(final long groupId,String title,String content){
        RequestParams params= ResBox.commonRequestParams();
        params.put("groupId",groupId);
        params.put("title",title);
        params.put("content",content);
        ApiHttpClient.post(context, ResBox.getInstance().sendPosting(), params, new HttpResponseHandler(){
            @Override
            public void onStart() {
                super.onStart();
                getView().onPostStart();
            }

            @Override
            public void onRequestSuccess(HttpResponse response) {
                getView().onPostSuccess(groupId);
            }

            @Override
            public void onRequestFail(HttpResponse response) {
                super.onRequestFail(response);
                getView().onPostFail();
            }
        });
    }
}
