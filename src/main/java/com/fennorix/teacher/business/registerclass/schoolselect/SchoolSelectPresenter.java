/*
 * Loads the schools of one area with a GET request and reports to the attached view: onStart shows
 * loading, success parses the response's "list" array into School objects and shows them, and
 * failure shows the load error.
 */
package com.fennorix.teacher.business.registerclass.schoolselect;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.mvp.BasePresenterL;
import com.fennorix.teacher.business.common.http.ApiHttpClient;
import com.fennorix.teacher.business.common.http.HttpResponse;
import com.fennorix.teacher.business.common.http.HttpResponseHandler;
import com.fennorix.teacher.business.common.http.ResBox;
import com.fennorix.teacher.business.registerclass.School;

import java.util.List;

public class SchoolSelectPresenter extends BasePresenterL<LoadSchoolByCountryListener> {

	public SchoolSelectPresenter(Context context){
		// context is a field inherited from BasePresenterL and is passed to ApiHttpClient.get.
		this.context=context;
		
	}
	/**
	 * 根据地区加载学校
	 */
	public void loadSchoolsByCountry(String areaId){
		RequestParams params=ResBox.commonRequestParams();
		// The area id goes out under the "country" key, on top of the common request parameters.
		params.put("country", areaId);
        ApiHttpClient.get(context, ResBox.getInstance().getSchoolByCountry(),
                params, new HttpResponseHandler(){
                    @Override
                    public void onStart() {
                        super.onStart();
                        getView().showLoading();
                    }

                    @Override
                    public void onRequestSuccess(HttpResponse response) {
                        List<School> schools = response.getAsList("list", School.class);
                        getView().showSchools(schools);
                    }

                    @Override
                    public void onRequestFail(HttpResponse response) {
                        getView().showLoadError();
                    }
                });
	}
}
