/*
 * Holds one administrative area as read from the bundled area list. AreaModel fills the four
 * string fields, and AreaAdapter uses the selection flag to highlight the row the user last
 * tapped. Levels holds a string such as "1", "2" or "3", which AreaModel.getChildAreas compares
 * against the requested level.
 */
package com.fennorix.teacher.business.registerclass;

import com.fennorix.teacher.business.common.annotation.NotProguard;

/**
 * 地区Bean
 */
@NotProguard
public class Area {

    // 地区ID
    private String AreaID;
    // 地区名（包含省、市、县）
    private String AreaName;
    // 上级地区ID
    private String AreaPID;
    // 地区级别
    private String Levels;

    // 是否选中
    private boolean isSelect;

    /**
     * Selection is screen state only: the loader always starts it as false, and toString leaves it
     * out.
     */
    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    /**
     * The ID is compared with equals against the parent IDs and lookup IDs given to AreaModel, so
     * it must match them exactly as strings.
     */
    public String getAreaID() {
        return AreaID;
    }

    public void setAreaID(String AreaID) {
        this.AreaID = AreaID;
    }

    public String getAreaName() {
        return AreaName;
    }

    public void setAreaName(String AreaName) {
        this.AreaName = AreaName;
    }

    public String getAreaPID() {
        return AreaPID;
    }

    public void setAreaPID(String AreaPID) {
        this.AreaPID = AreaPID;
    }

    public String getLevels() {
        return Levels;
    }

    public void setLevels(String Levels) {
        this.Levels = Levels;
    }

    @Override
    public String toString() {
        return "Area{" +
                "AreaID='" + AreaID + '\'' +
                ", AreaName='" + AreaName + '\'' +
                ", AreaPID='" + AreaPID + '\'' +
                ", Levels='" + Levels + '\'' +
                '}';
    }
}
