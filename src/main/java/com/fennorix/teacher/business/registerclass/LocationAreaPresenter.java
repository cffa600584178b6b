/*
 * Turns a longitude and latitude into area codes. requestAreaByLocation sends both to the server.
 * On success it passes the reply's "area" object to the attached view's onAreaLocated; on failure
 * it passes the server's message to onLocationError. Both callbacks go through getView(), so a
 * view must be attached through attachView before the reply arrives.
 */
package com.fennorix.teacher.business.registerclass;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.mvp.BasePresenterL;
import com.fennorix.teacher.business.common.http.ApiHttpClient;
import com.fennorix.teacher.business.common.http.HttpResponse;
import com.fennorix.teacher.business.common.http.HttpResponseHandler;
import com.fennorix.teacher.business.common.http.ResBox;

/**
 * 根据经纬度，获得区县
 *
 */

public class LocationAreaPresenter extends BasePresenterL<LocationCallBack> {

    public LocationAreaPresenter(Context context){
        // The context goes into a field inherited from the base presenter and is used for the HTTP
        // call below.
        this.context = context;
    }

    /**
     * 通过经纬度获得区县
     * @param longitude 经度
     * @param latitude 纬度
     */
    public void requestAreaByLocation(double longitude, double latitude){
        RequestParams params = ResBox.commonRequestParams();
        params.put("longitude", longitude);
        params.put("latitude", latitude);
        ApiHttpClient.get(context, ResBox.getInstance().loadLocationCode(), params, new HttpResponseHandler() {
            @Override
            public void onRequestSuccess(HttpResponse response) {
                // The parsed result goes to the view without checks; LocationSchoolActivity treats
                // a null result, or one without a district, as an error.
                AreaCode areaCode = response.getAsClass("area", AreaCode.class);
                getView().onAreaLocated(areaCode);
            }

            @Override
            public void onRequestFail(HttpResponse response) {
                getView().onLocationError(response.getResMsg());
            }
        });

    }
}
