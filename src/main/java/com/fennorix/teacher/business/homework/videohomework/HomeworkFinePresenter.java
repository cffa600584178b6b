/*
 * Loads the list of recommended video homework and drives HomeworkFineView through its states.
 * loadVideoHomeworks issues a GET with the common parameters. onStart shows loading and a failure
 * shows the load error. On success, each item of the response's list field is mapped to a
 * VideoHomeworkFine; the items are shown, or, if there are none, the no-data state.
 */
package com.fennorix.teacher.business.homework.videohomework;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.mvp.BasePresenter;
import com.fennorix.android.util.Util;
import com.fennorix.teacher.business.common.http.ApiHttpClient;
import com.fennorix.teacher.business.common.http.HttpResponse;
import com.fennorix.teacher.business.common.http.HttpResponseHandler;
import com.fennorix.teacher.business.common.http.ResBox;

import java.util.ArrayList;
import java.util.List;

public class HomeworkFinePresenter extends BasePresenter {

    private HomeworkFineView view;

    public HomeworkFinePresenter(HomeworkFineView view) {
        super(view);
        this.view = view;
    }

    public void loadVideoHomeworks() {
        RequestParams params = ResBox.commonRequestParams();
        ApiHttpClient.get(context,  ResBox.getInstance().getVideoHomeworkList(), params, new HttpResponseHandler() {
            @Override
            public void onRequestSuccess(HttpResponse hr) {
                List<VideoHomeworkFineBusiness> businesses = hr.getAsList("list",VideoHomeworkFineBusiness.class);
                List<VideoHomeworkFine> videoHomeworkFineList = new ArrayList<VideoHomeworkFine>();
                // A null or empty list counts as no data, not as an error.
                if (!Util.isEmptyList(businesses)) {
                    for (VideoHomeworkFineBusiness business : businesses) {
                        VideoHomeworkFine videoHomeworkFine = new VideoHomeworkFine();
                        videoHomeworkFine.setHomeworkName(business.getName());
                        videoHomeworkFine.setHomeworkType(business.getHomeworkType());
                        // This video id is what ArrangeVideoHomeworkPresenter later sends. The
                        // homework id stays unset until the collect response supplies one.
                        videoHomeworkFine.setVideoId(business.getVideoId());
                        // The image field takes the business item's course resource id as it is.
                        videoHomeworkFine.setVideoImgUrl(business.getCourseResId());
                        videoHomeworkFineList.add(videoHomeworkFine);
                    }
                    view.showVideoHomeworks(videoHomeworkFineList);
                } else {
                    view.showNoData();
                }
            }

            @Override
            public void onRequestFail(HttpResponse hr) {
                view.showLoadError();
            }

            @Override
            public void onStart() {
                super.onStart();
                // onStart runs before the request is answered, so loading shows until a success or
                // failure handler replaces it.
                view.showLoading();
            }
        });
    }
}
