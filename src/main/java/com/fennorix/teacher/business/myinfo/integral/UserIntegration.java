/*
 * Holds one ranking row parsed from the ranking response (name, level, points value, user id,
 * grade and privilege expiry) and derives the VIP badge shown with it. handleData must run before
 * the row is shown, because it fills vipName, hanleUserGrade and hanleDelayTime, which the adapter
 * and the VIP dialog read.
 */
package com.fennorix.teacher.business.myinfo.integral;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.fennorix.teacher.R;
import com.fennorix.teacher.business.common.annotation.NotProguard;

@NotProguard
public class UserIntegration {

    private String name;

    private String vipName = "";

    private String level; // 等级名称

    /**
     * Defaults to "3"; the adapter shows the school column only when the value is "1".
     */
    private String rankType = "3";

    /**
     * Filled from the JSON key value and exposed as getWealthValue.
     */
    @SerializedName("value")
    private int jfValue; // 数值

    @SerializedName("userId")
    private long userID; // 头像的userID

    private int userGrade;

    /**
     * Compared with System.currentTimeMillis in handleData, so it is an expiry instant in epoch
     * milliseconds.
     */
    private long privilegeValue;

    private String hanleDelayTime = "0";

    /**
     * Drawable resource id of the VIP badge, or 0 when no badge should appear.
     */
    private int hanleUserGrade = 0;

    private String schoolName = "";

    public String getRankType() {
        return rankType;
    }

    public void setRankType(String rankType) {
        this.rankType = rankType;
    }

    public String getSchoolName() {

        // A null or empty school name is returned as 未知.
        return TextUtils.isEmpty(schoolName) ? "未知" : schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public int getWealthValue() {
        return jfValue;
    }

    public void setWealthValue(int wealthValue) {
        this.jfValue = wealthValue;
    }

    public long getUserID() {
        return userID;
    }

    public void setUserID(long userID) {
        this.userID = userID;
    }

    public int getUserGrade() {
        return userGrade;
    }

    public void setUserGrade(int userGrade) {
        this.userGrade = userGrade;
    }

    public long getPrivilegeValue() {
        return privilegeValue;
    }

    public void setPrivilegeValue(long privilegeValue) {
        this.privilegeValue = privilegeValue;
    }

    public String getHanleDelayTime() {
        return hanleDelayTime;
    }

    public int getHanleUserGrade() {
        return hanleUserGrade;
    }

    public String getVipName() {
        return vipName;
    }

    /**
     * Grades map to tiers by tens: 10–19, 20–29, 30–39, 40–49, and 50 or more each set a badge, a
     * name and a delay text, while grades below 10 set none. For example, grade 25 with an expiry
     * still ahead gives vip_silver and 5天, but the same grade with a past expiry gives badge 0 and
     * empty delay text.
     */
    public void handleData(int mUserGrade, long privilegeValue) {

        int userGradeRes = 0;
        String delayTime = "";
        if (mUserGrade >= 10 && mUserGrade <= 19) {
            userGradeRes = R.drawable.vip_common;
            vipName = "普通会员";
            delayTime = "2天";
        }
        else if (mUserGrade >= 20 && mUserGrade <= 29) {
            userGradeRes = R.drawable.vip_silver;
            vipName = "银质会员";
            delayTime = "5天";
        }
        else if (mUserGrade >= 30 && mUserGrade <= 39) {
            userGradeRes = R.drawable.vip_gold;
            vipName = "金质会员";
            delayTime = "20天";
        }
        // These ranges do not overlap the earlier ones, so starting a new if chain here gives the
        // same result as else-if.
        if (mUserGrade >= 40 && mUserGrade <= 49) {
            userGradeRes = R.drawable.vip_svip;
            vipName = "钻石会员";
            delayTime = "6个月";
        }
        else if (mUserGrade >= 50) {
            userGradeRes = R.drawable.vip_svip;
            vipName = "钻石会员";
            delayTime = "365天";
        }
        // The badge appears only when a tier matched and the expiry is still later than now.
        if (userGradeRes == 0) {
            this.hanleUserGrade = 0;
            hanleDelayTime = "";
        }
        else {
            if (privilegeValue - System.currentTimeMillis() > 0) {
                this.hanleUserGrade = userGradeRes;
                hanleDelayTime = delayTime;
            }
            else {
                this.hanleUserGrade = 0;
                hanleDelayTime = "";
            }
        }
    }
}
