/*
 * Serializable pair of a correction level and a count; HomeWorkAnalysisPresenter builds a list of
 * these from the level distribution response.
 */
package com.fennorix.teacher.business.homework.correcthomework;

import com.fennorix.teacher.business.common.annotation.NotProguard;

import java.io.Serializable;

@NotProguard
public  class Proportion implements Serializable{
    private int correctLevel;
    private int cnum;
    public void setCorrectLevel(int correctLevel) {
        this.correctLevel = correctLevel;
    }
    public void setCnum(int cnum) {
        this.cnum = cnum;
    }
    public int getCorrectLevel() {
        return correctLevel;
    }
    public int getCnum() {
        return cnum;
    }
}
