/*
 * Holds a school application: the region at three levels, the school name and an area name used
 * only for display. Each getter turns an empty value into "", so code that reads it, such as the
 * request builder, never gets null.
 */
package com.fennorix.teacher.business.registerclass.applyschool;

import com.fennorix.android.util.StringUtil;
import com.fennorix.teacher.business.common.annotation.NotProguard;

@NotProguard
public class ApplySchool {

    /*  "country": "string",  国家或者县、区
        "provience": "string",  省
        "city": "string",  市
        "schoolName": "string"  学校名称*/

    private String country;
    /**
     * The spelling "provience" matches the request key the presenter sends.
     */
    private String provience;
    private String city;
    private String schoolName;
    /**
     * The presenter does not send this field; it only fills the area label on the form.
     */
    private String areaName;

    public String getCountry() {
        // Each getter follows this pattern: an empty or missing value comes back as "".
        if (StringUtil.isEmpty(country)) return "";
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getProvience() {
        if (StringUtil.isEmpty(provience)) return "";
        return provience;
    }

    public void setProvience(String provience) {
        this.provience = provience;
    }

    public String getCity() {
        if (StringUtil.isEmpty(city)) return "";
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getSchoolName() {
        if (StringUtil.isEmpty(schoolName)) return "";
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public String getAreaName() {
        if (StringUtil.isEmpty(areaName)) return "";
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }
}
