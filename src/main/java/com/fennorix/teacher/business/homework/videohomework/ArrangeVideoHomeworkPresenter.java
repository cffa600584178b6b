/*
 * Collects a chosen video homework on the server and reports the outcome to its view.
 * collectVideoHomework2 posts the video id to the collect endpoint. If the response data maps to a
 * VideoHomeworkFineBusiness, it becomes a new VideoHomeworkFine handed to openArrangeHomework.
 * Missing data and a failed request both end in showCollectError.
 */
package com.fennorix.teacher.business.homework.videohomework;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.mvp.BasePresenter;
import com.fennorix.android.util.StringUtil;
import com.fennorix.teacher.business.common.http.ApiHttpClient;
import com.fennorix.teacher.business.common.http.HttpResponse;
import com.fennorix.teacher.business.common.http.HttpResponseHandler;
import com.fennorix.teacher.business.common.http.ResBox;

public class ArrangeVideoHomeworkPresenter extends BasePresenter {
    private ArrangeVideoHomeworkView view;

    public ArrangeVideoHomeworkPresenter(ArrangeVideoHomeworkView view) {
        super(view);
        this.view = view;
    }


    public void collectVideoHomework2(final VideoHomeworkFine videoHomeworkFine) {
        RequestParams params = ResBox.commonRequestParams();
        // Only the video id is added to the common parameters; the argument's other fields are not
        // sent.
        params.put("videoId", videoHomeworkFine.getVideoId());
        ApiHttpClient.post(context, ResBox.getInstance().collectVideoHomework(), params, new HttpResponseHandler() {
            @Override
            public void onRequestSuccess(HttpResponse hr) {
                VideoHomeworkFineBusiness business = hr.getDataAsClass(VideoHomeworkFineBusiness.class);
                if (business != null) {
                    // The object passed on is new and carries the server's name, type and id, not
                    // the caller's fields. The id is turned into a string with StringUtil.valueOf.
                    VideoHomeworkFine fine = new VideoHomeworkFine();
                    fine.setHomeworkName(business.getName());
                    fine.setHomeworkType(business.getHomeworkType());
                    fine.setHomeworkId(StringUtil.valueOf(business.getId()));
                    view.openArrangeHomework(fine);
                } else {
                    view.showCollectError();
                }
            }


            @Override
            public void onRequestFail(HttpResponse hr) {
                view.showCollectError();
            }
        });
    }
}
