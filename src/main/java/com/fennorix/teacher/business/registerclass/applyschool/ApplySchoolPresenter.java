/*
 * Sends an ApplySchool to the apply-school endpoint as a POST. It adds country, province, city and
 * school name to the shared common parameters, then reports the result to the view. The area name
 * is not sent.
 */
package com.fennorix.teacher.business.registerclass.applyschool;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.mvp.BasePresenter;
import com.fennorix.teacher.business.common.http.ApiHttpClient;
import com.fennorix.teacher.business.common.http.HttpResponse;
import com.fennorix.teacher.business.common.http.HttpResponseHandler;
import com.fennorix.teacher.business.common.http.ResBox;

public class ApplySchoolPresenter extends BasePresenter {

    private ApplySchoolView view;

    public ApplySchoolPresenter(ApplySchoolView view) {
        super(view);
        this.view = view;
    }

    public void applySchool2(ApplySchool applySchool) {
        // Starts from the shared common parameters, so the request carries whatever fields every
        // API call includes.
        RequestParams params = ResBox.commonRequestParams();
        // The getters return "" rather than null, so each of the four keys is always present.
        params.put("country", applySchool.getCountry());  //国家或者县、区
        params.put("provience", applySchool.getProvience());//省
        params.put("city", applySchool.getCity());//市
        params.put("schoolName", applySchool.getSchoolName());//学校名称
        String url = ResBox.getInstance().applySchool();

        // The request runs asynchronously; each outcome maps to exactly one view callback.
        ApiHttpClient.post(url, params, new HttpResponseHandler() {
            @Override
            public void onRequestSuccess(HttpResponse response) {
                view.onApplySuccess();

            }

            @Override
            public void onRequestFail(HttpResponse response) {
                view.onApplyFailure();
            }
        });
    }

}
