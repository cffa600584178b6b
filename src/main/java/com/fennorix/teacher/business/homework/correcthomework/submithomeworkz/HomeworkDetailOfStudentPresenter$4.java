/*
 * Reports a homework upload's outcome to the presenter's view: success toasts a confirmation and
 * passes the server's uploadTimes, while failure runs the base handling and then passes false with
 * -1.
 */
package com.fennorix.teacher.business.homework.correcthomework.submithomeworkz;

import com.fennorix.teacher.business.common.http.HttpResponse;
import com.fennorix.teacher.business.common.http.HttpResponseHandler;

class HomeworkDetailOfStudentPresenter$4 extends HttpResponseHandler {
    HomeworkDetailOfStudentPresenter presenter;

    @Override
    public void onRequestSuccess(HttpResponse response) {
        presenter.view.showToastMessage("作业已经提交");
        int upLoadTimes = response.getInt("uploadTimes");
        presenter.view.showUploadResult(true,upLoadTimes);
    }

    @Override
    public void onRequestFail(HttpResponse response) {
        super.onRequestFail(response);
        presenter.view.showUploadResult(false,-1);
    }
}
