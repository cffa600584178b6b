/*
 * Holds one medal group's counters and its medals. MedalListAdapter shows currentMedalSum as the
 * earned count and passes currentNum to the grid adapter as the progress base.
 */
package com.fennorix.teacher.business.myinfo.honor.achieve;

import com.fennorix.teacher.business.common.annotation.NotProguard;

import java.util.ArrayList;
import java.util.List;

@NotProguard
public class MedalList {
    private int currentNum = 0;
    private int currentMedalSum = 0;
    /**
     * Starts as an empty list, but the setter accepts null; MedalListAdapter checks for null
     * before showing the grid.
     */
    private List<Medal> medalList = new ArrayList<>();

    public int getCurrentNum() {
        return currentNum;
    }

    public void setCurrentNum(int currentNum) {
        this.currentNum = currentNum;
    }

    public int getCurrentMedalSum() {
        return currentMedalSum;
    }

    public void setCurrentMedalSum(int currentMedalSum) {
        this.currentMedalSum = currentMedalSum;
    }

    public List<Medal> getMedalList() {
        return medalList;
    }

    public void setMedalList(List<Medal> medalList) {
        this.medalList = medalList;
    }

    @Override
    public String toString() {
        return "MedalList{" +
                "currentNum=" + currentNum +
                ", currentMedalSum=" + currentMedalSum +
                ", medalList=" + medalList +
                '}';
    }
}
