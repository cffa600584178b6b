/*
 * Callbacks the school-list view implements so the presenter can report loading, results or
 * failure.
 */
package com.fennorix.teacher.business.registerclass.schoolselect;

import com.fennorix.teacher.business.registerclass.School;

import java.util.List;

public interface LoadSchoolByCountryListener{
    public void showLoading();
    public void showSchools(List<School> schools);
    public void showLoadError();
}
