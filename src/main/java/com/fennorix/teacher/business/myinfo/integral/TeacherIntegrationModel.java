/*
 * Holds the last fetched ranking list for each of the three ranking types and serves as the
 * presenter's per-type cache between tab switches.
 */
package com.fennorix.teacher.business.myinfo.integral;

import java.util.ArrayList;
import java.util.List;

public class TeacherIntegrationModel {

    /**
     * Each list starts empty and is replaced whole by its setter; the getters return the stored
     * list object itself.
     */
    private List<UserIntegration> countryList = new ArrayList<UserIntegration>();

    private List<UserIntegration> schoolList = new ArrayList<UserIntegration>();

    private List<UserIntegration> classList = new ArrayList<UserIntegration>();

    public List<UserIntegration> getCountryList() {
        return countryList;
    }

    public List<UserIntegration> getSchoolList() {
        return schoolList;
    }

    public List<UserIntegration> getClassList() {
        return classList;
    }

    public void setCountryList(List<UserIntegration> countryList) {
        this.countryList = countryList;
    }

    public void setSchoolList(List<UserIntegration> schoolList) {
        this.schoolList = schoolList;
    }

    public void setClassList(List<UserIntegration> classList) {
        this.classList = classList;
    }

}
