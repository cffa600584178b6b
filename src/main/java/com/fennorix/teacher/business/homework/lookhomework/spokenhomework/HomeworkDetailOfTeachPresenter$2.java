/*
 * Response handler for a presenter request that routes the result to one of the view's two error
 * displays.
 */
package com.fennorix.teacher.business.homework.lookhomework.spokenhomework;

import com.fennorix.teacher.business.common.http.HttpResponse;
import com.fennorix.teacher.business.common.http.HttpResponseHandler;

class HomeworkDetailOfTeachPresenter$2 extends HttpResponseHandler {
    HomeworkDetailOfTeachPresenter presenter;

    @Override
    public void onRequestSuccess(HttpResponse response) {
        // A success response whose result code is "100001" shows the general error. Any other code
        // shows the second network error view.
        if (response.getResCode().equals("100001"))
            presenter.view.showError();
        else presenter.view.showNetworkError2();
    }

    @Override
    public void onRequestFail(HttpResponse response) {
        super.onRequestFail(response);
        presenter.view.showError();
    }
}
