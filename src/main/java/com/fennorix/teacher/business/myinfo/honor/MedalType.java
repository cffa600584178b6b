/*
 * Holds one medal entry from the honour replies and derives its display label and fallback icon
 * from a rule code and a kind flag. The presenter calls setMedalType first, then setRealName,
 * which stores the rule code, and for entries it builds itself calls setImg last, because setImg
 * reads both values. The adapter shows realName and, when bImg is empty, the drawable id held in
 * img.
 */
package com.fennorix.teacher.business.myinfo.honor;

import android.text.TextUtils;

import com.fennorix.teacher.R;
import com.fennorix.teacher.business.common.annotation.NotProguard;

/**
 * @desp 奖章
 */
@NotProguard
public class MedalType {
    /**
     * Written by setRealName; there is no separate setter for it.
     */
    private String ruleCode;
    private String medalName;
    /**
     * Remote image path; when it is non-empty, setImg leaves img at 0 and the adapter loads this
     * path instead.
     */
    private String bImg;
    private int img;
    /**
     * The presenter sets 0 for earned medals and 1 for homework grade entries; only the
     * finish-work and correct-work codes read it.
     */
    private int medalType;
    private String realName;


    public int getImg() {
        return img;
    }

    /**
     * Picks a bundled drawable only when bImg is empty and a rule code is set. Codes with no
     * branch, including activity, keep 0, as do medalType values other than 0 or 1. For example,
     * pos-correctWork with medalType 1 gives icon_honour_work_level.
     */
    public void setImg() {
        int drawable =0;
        if(TextUtils.isEmpty(bImg)  && !TextUtils.isEmpty(ruleCode)) {
            if(ruleCode.equals("pos-finish-work")){
                if (medalType ==0)
                    drawable=R.drawable.icon_honour_stu_homework_medal;
                else if (medalType ==1)
                    drawable=R.drawable.icon_honour_work_level;
            }
            else if(ruleCode.equals("pos-sign"))
                drawable=R.drawable.icon_honour_tea_sign_medal;
            else if(ruleCode.equals("pos-upl-orgWork"))
                drawable=R.drawable.icon_honour_tea_allaranged_medal;
            else if(ruleCode.equals("pos-correctWork")){
                if (medalType ==0)
                    drawable=R.drawable.icon_honour_tea_correct_medal;
                else if (medalType ==1)
                    drawable=R.drawable.icon_honour_work_level;
            }
            else if("pos-practice-level".equals(ruleCode)){
                drawable=R.drawable.icon_honour_stu_pk_medal;
            }else  if(ruleCode.equals("activity")){

            }
        }
        this.img=drawable;
    }

    public String getRealName() {
        return realName;
    }

    /**
     * The parameter is the rule code and is stored even when empty, but realName changes only for
     * a non-empty code. For example, pos-finish-work gives 作业勋章 with medalType 0 and 作业等级 with 1,
     * and an unlisted code gives 未知.
     */
    public void setRealName(String ruleCode) {
        this.ruleCode = ruleCode;

        if(!TextUtils.isEmpty(ruleCode)) {
            String content = "";
            if(ruleCode.equals("pos-finish-work")){
                if(medalType == 0){
                    content = "作业勋章";
                }else if(medalType == 1){
                    content = "作业等级";
                }
            }else if(ruleCode.equals("pos-sign")){
                content = "签到勋章";
            }else if("pos-practice-level".equals(ruleCode)){
                content = "成功闯关";
            }else if(ruleCode.equals("pos-upl-orgWork")){
                content = "布置作业勋章";
            }else if(ruleCode.equals("pos-correctWork")){
                if(medalType == 0){
                    content = "批改作业勋章";
                }else if(medalType == 1){
                    content = "作业等级";
                }
            }else if(ruleCode.equals("pos-accept")){
                content = "答疑勋章";
            }else if(ruleCode.equals("activity")){
                content = "活动勋章";
            }else if(ruleCode.equals("pos-vip-award")) {
                content = "特权勋章";
            }else {
                content = "未知";
            }

            this.realName = content;
        }
    }

    public void setMedalType(int medalType) {
        this.medalType = medalType;
    }

    public String getRuleCode() {
        return ruleCode;
    }

    public String getMedalName() {
        return medalName;
    }

    public void setMedalName(String medalName) {
        this.medalName = medalName;
    }

    public String getbImg() {
        return bImg;
    }

    public void setbImg(String bImg) {
        this.bImg = bImg;
    }

    @Override
    public String toString() {
        return "MedalType{" +
                "ruleCode='" + ruleCode + '\'' +
                ", medalName='" + medalName + '\'' +
                ", bImg='" + bImg + '\'' +
                ", img=" + img +
                ", realName='" + realName + '\'' +
                '}';
    }
}
