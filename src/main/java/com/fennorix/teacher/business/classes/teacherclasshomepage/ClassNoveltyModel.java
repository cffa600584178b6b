/*
 * Holds the single news list that the presenter hands to the view and prepares each item before
 * adding it. A refresh replaces the list, a further page is appended to its end, and both run the
 * same per-item setup first.
 */
package com.fennorix.teacher.business.classes.teacherclasshomepage;

import java.util.ArrayList;
import java.util.List;

public class ClassNoveltyModel {

    private List<ClassNoveityBusiness> items;

    public ClassNoveltyModel() {
        items = new ArrayList<ClassNoveityBusiness>();
    }

    public void replaceItems(List<ClassNoveityBusiness> models) {

        items.clear();
        prepareItems(models);
        items.addAll(models);
    }

    public void appendItems(List<ClassNoveityBusiness> models) {
        prepareItems(models);
        items.addAll(models);
    }

    private void prepareItems(List<ClassNoveityBusiness> models){
        for(ClassNoveityBusiness classNoveityBusiness : models){
            // Derived fields are computed from each item's own grade and privilege values,
            // followed by its like data.
            classNoveityBusiness.handleData(classNoveityBusiness.getUserGrade(), classNoveityBusiness.getPrivilegeValue());
            classNoveityBusiness.setPrasiserAll();
            classNoveityBusiness.setPraised();
        }
    }

    public List<ClassNoveityBusiness> getItems() {
        return items;
    }
}
