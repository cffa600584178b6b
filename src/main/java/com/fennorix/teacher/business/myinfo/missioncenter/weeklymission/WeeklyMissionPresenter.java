/*
 * Presenter for the weekly mission screen that sends three network requests and reports each
 * outcome to a WeeklyMissionView. loadDisplay fetches a display string, loadWeekTasks fetches the
 * missions and parses them through WeeklyMissionModel, and awardUser posts a reward claim. All
 * three call onApplySubmitted when the request starts and onLoadFail when it fails. The callbacks
 * reach the view through getView from BasePresenterL.
 */
package com.fennorix.teacher.business.myinfo.missioncenter.weeklymission;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.mvp.BasePresenterL;
import com.fennorix.teacher.business.common.http.ApiHttpClient;
import com.fennorix.teacher.business.common.http.HttpResponse;
import com.fennorix.teacher.business.common.http.HttpResponseHandler;
import com.fennorix.teacher.business.common.http.ResBox;

import java.util.List;

import org.wordpress.android.util.ToastUtils;

public class WeeklyMissionPresenter extends BasePresenterL<WeeklyMissionView>{
    /**
     * Used as the request context for ApiHttpClient and for the award toast.
     */
    private Context context;
    private WeeklyMissionModel model;

    public WeeklyMissionPresenter(Context context) {
        this.context = context;
        model = new WeeklyMissionModel();
    }

    public void loadDisplay(){
        RequestParams requestParams = ResBox.commonRequestParams();
        ApiHttpClient.get(context, ResBox.getInstance().getDisplay(), requestParams, new HttpResponseHandler() {
            @Override
            public void onRequestSuccess(HttpResponse response) {
                // Reads the string under the display key and hands it to the view unchanged.
                String display = response.getAsClass("display",String.class);
                getView().showDisplay(display);
            }

            @Override
            public void onRequestFail(HttpResponse httpResp) {
                super.onRequestFail(httpResp);
                getView().onLoadFail();
            }

            @Override
            public void onStart() {
                super.onStart();
                getView().onApplySubmitted();
            }
        });
    }

    public void loadWeekTasks(){
        RequestParams requestParams = ResBox.commonRequestParams();
        ApiHttpClient.get(context, ResBox.getInstance().getWeekTask(), requestParams, new HttpResponseHandler() {
            @Override
            public void onRequestSuccess(HttpResponse response) {
                // Parsing runs in the success callback and the whole entity goes to the view;
                // ordering the tasks is left to filterTasks.
                WeeklyMissionEntity missionEntity = model.parseMission(response);
                if (missionEntity != null) {
                    getView().showWeeklyMission(missionEntity);
                }
            }

            @Override
            public void onRequestFail(HttpResponse httpResp) {
                super.onRequestFail(httpResp);
                getView().onLoadFail();
            }

            @Override
            public void onStart() {
                super.onStart();
                getView().onApplySubmitted();
            }
        });
    }

    public void awardUser(){
        RequestParams requestParams = ResBox.commonRequestParams();
        // Uses POST with only the common parameters; on success the toast is shown before the
        // view's onAwardSuccess runs.
        ApiHttpClient.post(context, ResBox.getInstance().getAwardUser(), requestParams, new HttpResponseHandler() {
            @Override
            public void onRequestSuccess(HttpResponse response) {
                ToastUtils.showToast(context,"领取成功! ");
                getView().onAwardSuccess();
            }

            @Override
            public void onRequestFail(HttpResponse httpResp) {
                super.onRequestFail(httpResp);
                getView().onLoadFail();
            }

            @Override
            public void onStart() {
                super.onStart();
                getView().onApplySubmitted();
            }
        });
    }

    /**
     * Lets the view order tasks without holding the model, and returns the new list that the model
     * builds.
     */
    public List<WeekTaskEntity> filterTasks(List<WeekTaskEntity> weekTaskEntityList) {
        return  model.filterAndSortTasks(weekTaskEntityList);

    }
}
