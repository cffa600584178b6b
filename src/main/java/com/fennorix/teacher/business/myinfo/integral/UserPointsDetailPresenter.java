/*
 * Loads the current user's points history and reports progress through the inherited loading view.
 * loadPoints posts the common parameters plus the user id. On success, each record is marked as a
 * gain or not, given its display text, and appended to items, which the screen's adapter shares.
 * The view then shows content, empty or retry depending on the outcome.
 */
package com.fennorix.teacher.business.myinfo.integral;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.util.Util;
import com.fennorix.teacher.business.common.http.ApiHttpClient;
import com.fennorix.teacher.business.common.http.HttpResponse;
import com.fennorix.teacher.business.common.http.HttpResponseHandler;
import com.fennorix.teacher.business.common.http.ResBox;
import com.fennorix.teacher.business.common.http.Token;
import com.fennorix.teacher.business.common.loading.LoadingPresenter;
import com.fennorix.teacher.business.common.loading.LoadingView;

import java.util.ArrayList;
import java.util.List;

public class UserPointsDetailPresenter extends LoadingPresenter {

    private Context context;
    /**
     * Public so the adapter can share this list; records are appended to it.
     */
    public List<UserPointsDetail> items = new ArrayList<UserPointsDetail>();

    public UserPointsDetailPresenter(Context context, LoadingView loadingView) {
        super(loadingView);
        this.context = context;
    }

    public void loadPoints() {
        RequestParams params = ResBox.commonRequestParams();
        params.put("userId", Token.getMainUserId());

        ApiHttpClient.post(context, ResBox.getInstance().getUserPointsDetail(), params,
                new HttpResponseHandler() {

                    @Override
                    public void onRequestSuccess(HttpResponse response) {
                        // Records are parsed from the "list" field. A result that Util.isEmptyList
                        // reports as empty leads to the empty state.
                        List<UserPointsDetail> pointsDetailList=response.getAsList("list", UserPointsDetail.class);
                        if (!Util.isEmptyList(pointsDetailList)){

                            for (UserPointsDetail detail:pointsDetailList){
                                // Only values above zero count as gains and get a "+" prefix: 5
                                // becomes "+" followed by Util.toSeconds(5). Zero and negative
                                // values keep unprefixed text and use the other colour.
                                if (detail.getPoints()>0){
                                    detail.setAddPoints(true);
                                    detail.setDealPoints("+"+Util.toSeconds(detail.getPoints()));
                                }else {
                                    detail.setAddPoints(false);
                                    detail.setDealPoints(Util.toSeconds(detail.getPoints()));


                                }
                                items.add(detail);
                            }
                            view.showContent();
                        }else {
                            view.showEmpty();
                        }
                    }

                @Override
                public void onStart() {
                    super.onStart();
                    // Runs when the request starts, so the loading state appears for both the
                    // first load and retries.
                    view.showLoading();
                }

                @Override
                public void onRequestFail(HttpResponse response) {
                        super.onRequestFail(response);
                        // The base handler runs first. The view then offers retry, and its button
                        // calls loadPoints again.
                        view.showRetry();
                }
            });
    }
}
