/*
 * Holds one medal group: a rule code and its MedalList, plus a lookup that turns the rule code
 * into the Chinese title shown on the list row.
 */
package com.fennorix.teacher.business.myinfo.honor.achieve;

import android.text.TextUtils;

import com.fennorix.teacher.business.common.annotation.NotProguard;

@NotProguard
public class MedalAllInfo {
    /**
     * Starts empty, so getMedalTitle returns an empty title until a code is set.
     */
    private String ruleCode = "";           //勋章类型
    private MedalList data;

    public String getRuleCode() {
        return ruleCode;
    }

    public void setRuleCode(String ruleCode) {
        this.ruleCode = ruleCode;
    }

    public MedalList getData() {
        return data;
    }

    public void setData(MedalList data) {
        this.data = data;
    }

    /**
     * Exact, case-sensitive match against eight known codes. An empty or null code gives "", and
     * any other code gives "未知".
     */
    public String getMedalTitle() {
        String medalTitle = "";
        if (!TextUtils.isEmpty(ruleCode)) {
            if (ruleCode.equals("pos-finish-work")) {//写作业勋章
                medalTitle = "写作业勋章";
            } else if (ruleCode.equals("pos-upl-orgWork")) {//布置作业
                medalTitle = "布置作业勋章";
            } else if (ruleCode.equals("pos-correctWork")) {//批改作业
                medalTitle = "批改作业勋章";
            } else if (ruleCode.equals("pos-sign")) {//签到勋章
                medalTitle = "签到勋章";
            } else if (ruleCode.equals("pos-accept")) {//答疑勋章
                medalTitle = "答疑勋章";
            } else if (ruleCode.equals("activity")) {//活动勋章
                 medalTitle = "活动勋章";
            } else if (ruleCode.equals("pos-vip-award")) {//特权勋章
                medalTitle = "特权勋章";
            } else if (ruleCode.equals("pos-binding-parents")) {//亲子勋章
                medalTitle = "亲子勋章";
            }else{
                medalTitle = "未知";
            }
        }
        return medalTitle;
    }

    @Override
    public String toString() {
        return "MedalAllInfo{" +
                "ruleCode='" + ruleCode + '\'' +
                ", data=" + data +
                '}';
    }
}
