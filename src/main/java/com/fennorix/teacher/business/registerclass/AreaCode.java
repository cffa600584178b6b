package com.fennorix.teacher.business.registerclass;

import com.fennorix.teacher.business.common.annotation.NotProguard;

/**
 * 定位得到的地区编号: the "area" of the location lookup, the ids of the province, the city and
 * the county (区县) as in Area.json.
 */
@NotProguard
public class AreaCode {

    // 省
    private String provience;
    // 市
    private String city;
    // 区县
    private String country;

    public String getProvience() {
        return provience;
    }

    public void setProvience(String provience) {
        this.provience = provience;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }
}
