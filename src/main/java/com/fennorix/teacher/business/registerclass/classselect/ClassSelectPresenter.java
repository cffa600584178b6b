/*
 * Presenter for the class-selection list; its one shown step labels classes with grade names taken
 * from the grade.json asset. The department response handler calls it on each successful result
 * before passing the list to the view.
 */
package com.fennorix.teacher.business.registerclass.classselect;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fennorix.android.mvp.BasePresenterL;
import com.fennorix.teacher.business.registerclass.CreateClassGrade;
import com.fennorix.teacher.business.util.StringUtils;

import java.lang.reflect.Type;
import java.util.List;

public class ClassSelectPresenter extends BasePresenterL<LoadSchoolClassByDepartmentListener> {


    /**
     * Appends the matching grade name from grade.json to each class name.
     */
    List<ClassSel> appendGradeNames(List<ClassSel> classes) {
        if (classes == null) {
            return null;
        }
        Gson gson = new Gson();
        // The asset is read and parsed again on every call; nothing is cached between calls.
        String gradeJson = StringUtils.readAssetText(context, "grade.json");
        Type listType = new TypeToken<List<CreateClassGrade>>() {
        }.getType();
        List<CreateClassGrade> gradeList = gson.fromJson(gradeJson, listType);
        int size = classes.size();
        for (int i = 0; i < size; i++) {
            ClassSel classSel = classes.get(i);
            long gradeId = classSel.getGradeID();
            // Every grade whose id matches appends its own suffix, so a duplicate id in grade.json
            // gives a name like "A (G) (G)"; with no match the name stays unchanged.
            for (int j = 0; j < gradeList.size(); j++) {
                CreateClassGrade grade = gradeList.get(j);
                if (gradeId == grade.getGradeId()) {
                    classSel.setClassName(classSel.getClassName() + " (" + grade.getGradeName() + ")");
                }
            }
        }
        return classes;
    }
}
