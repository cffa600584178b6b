/*
 * Groups the medals of one rule code, decoded from each element of a reply's list; the presenter
 * uses only the first medal in data and passes ruleCode to it for its label.
 */
package com.fennorix.teacher.business.myinfo.honor;

import com.fennorix.teacher.business.common.annotation.NotProguard;

import java.util.ArrayList;

/**
 * @desp 我的荣誉
 */
@NotProguard
public class UserHonour {
    private String ruleCode;
    private ArrayList<MedalType> data;

    public String getRuleCode() {
        return ruleCode;
    }

    public void setRuleCode(String ruleCode) {
        this.ruleCode = ruleCode;
    }

    public ArrayList<MedalType> getData() {
        return data;
    }

    public void setData(ArrayList<MedalType> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "UserHonour{" +
                "ruleCode='" + ruleCode + '\'' +
                ", data=" + data +
                '}';
    }
}
