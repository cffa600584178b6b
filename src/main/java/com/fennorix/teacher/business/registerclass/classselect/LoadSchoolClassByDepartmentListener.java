/*
 * Callbacks for loading one department's classes, each tagged with the department code so results
 * can be matched to their request.
 */
package com.fennorix.teacher.business.registerclass.classselect;

import java.util.List;

public interface LoadSchoolClassByDepartmentListener {

    void onLoadStart(int department);

    void onLoadSuccess(int department, List<ClassSel> classes);

    void onLoadFail(int department);
}
