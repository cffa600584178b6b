/*
 * Loads pages of system messages and marks single messages as read over HTTP, reporting to a
 * MessageBoxView. loadMessages sends a GET for one page and passes back either the parsed list or
 * a load error, each with the same page number so the view can tell which page the result belongs
 * to. markMessageRead POSTs a message id and only logs the reply.
 */
package com.fennorix.teacher.business.teaching.fragment.homeschoolpass.message.receive;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.mvp.BasePresenter;
import com.fennorix.android.util.Log;
import com.fennorix.teacher.business.common.http.ApiHttpClient;
import com.fennorix.teacher.business.common.http.HttpResponse;
import com.fennorix.teacher.business.common.http.HttpResponseHandler;
import com.fennorix.teacher.business.common.http.ResBox;
import com.fennorix.teacher.cbusiness.message.SystemMessage;

import java.util.List;

/**
 *  system message box presenter
 *
 */
public class MessageBoxPresenter extends BasePresenter {
    private MessageBoxView view = null;

    public MessageBoxPresenter(MessageBoxView view){
        super(view);
        this.view = view;
    }

    /**
     * 消息列表
     */
    public void loadMessages(final int page){
        // page is final because the anonymous handler captures it to report results for the page
        // that was asked for.
        RequestParams params = ResBox.commonRequestParams();
        params.put("page", page);
        ApiHttpClient.get(context, ResBox.getInstance().loadMessageClassify(), params, new HttpResponseHandler() {
            @Override
            public void onRequestSuccess(HttpResponse response) {
                Log.e("数据", response.getJson());
                // Items are read from the "list" field of the response as SystemMessage objects.
                List<SystemMessage> messages = response.getAsList("list",SystemMessage.class);
                view.showMessages(messages,page);
            }

            @Override
            public void onRequestFail(HttpResponse response) {
                view.showLoadError(page);
                view.showToastMessage(response.getResMsg());
            }
        });
    }

    /**
     * 标记为已读
     */
    public void markMessageRead(long messageId){
        RequestParams params = ResBox.commonRequestParams();
        params.put("message-id",messageId);
        ApiHttpClient.post(context, ResBox.getInstance().markReadMessage(),params,new HttpResponseHandler(){
            @Override
            public void onRequestSuccess(HttpResponse response) {
                Log.e("数据2", response.getJson());
            }
        });
    }
}
