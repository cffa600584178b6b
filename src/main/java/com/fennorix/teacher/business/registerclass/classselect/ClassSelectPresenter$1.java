/*
 * Handles one per-department class request, passing its start, success and failure to the
 * presenter's view, cast to LoadSchoolClassByDepartmentListener. Each callback carries the
 * department this handler was built with, so the view can match results to their request.
 */
package com.fennorix.teacher.business.registerclass.classselect;

import com.fennorix.teacher.business.common.http.HttpResponse;
import com.fennorix.teacher.business.common.http.HttpResponseHandler;

import java.util.List;

class ClassSelectPresenter$1 extends HttpResponseHandler {
    ClassSelectPresenter presenter;
    private int department;

    ClassSelectPresenter$1(ClassSelectPresenter presenter, int department) {
        this.presenter = presenter;
        this.department = department;
    }

    @Override
    public void onStart() {
        super.onStart();
        ((LoadSchoolClassByDepartmentListener) this.presenter.getView()).onLoadStart(this.department);
    }

    /**
     * The list under the "list" key has grade names appended by the presenter before the view
     * receives it.
     */
    @Override
    public void onRequestSuccess(HttpResponse response) {
        ((LoadSchoolClassByDepartmentListener) this.presenter.getView()).onLoadSuccess(this.department, this.presenter.appendGradeNames(response.getAsList("list", ClassSel.class)));
    }

    @Override
    public void onRequestFail(HttpResponse response) {
        ((LoadSchoolClassByDepartmentListener) this.presenter.getView()).onLoadFail(this.department);
    }
}
