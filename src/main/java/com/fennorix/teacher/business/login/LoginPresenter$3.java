/*
 * Response handler that loads a successful response into ResBox and then sends the view to
 * registration. A failed response only calls onApplySubmitted. It reaches the view through its
 * presenter field.
 */
package com.fennorix.teacher.business.login;

import com.fennorix.teacher.business.PsdApplication;
import com.fennorix.teacher.business.common.http.HttpResponse;
import com.fennorix.teacher.business.common.http.HttpResponseHandler;
import com.fennorix.teacher.business.common.http.ResBox;

class LoginPresenter$3 extends HttpResponseHandler 
{
    LoginPresenter presenter;
    
    @Override
    public void onRequestSuccess(final HttpResponse response) {
        ResBox.getInstance().fillBox(response, PsdApplication.getAppContext());
        this.presenter.view.navigateToRegister();
    }
    
    @Override
    public void onRequestFail(final HttpResponse response) {
        this.presenter.view.onApplySubmitted();
    }
}
