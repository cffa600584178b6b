/*
 * Contract the choose-class screen offers its presenter: LoadingView plus a join-completed
 * callback and a way to show the loaded school.
 */
package com.fennorix.teacher.business.registerclass.createclass;

import com.fennorix.teacher.business.common.loading.LoadingView;

public interface ChooseClassView extends LoadingView {

    void onJoinComplete();

    void showSchoolInfo(SchoolBusiness resultBean);

}
