/*
 * Holds two strings, c and aw, with getters, setters and a toString that prints both. Options
 * links to one of these and Question keeps a list of them. It is Serializable, so it is carried
 * along when those are serialized.
 */
package com.fennorix.teacher.business.common.entity;

import com.fennorix.teacher.business.common.annotation.NotProguard;

import java.io.Serializable;

//组合题
@NotProguard
public class QuestionLeft implements Serializable {

    private String c;
    private String aw;

    public String getC() {
        return c;
    }

    public void setC(String c) {
        this.c = c;
    }

    public String getAw() {
        return aw;
    }

    public void setAw(String aw) {
        this.aw = aw;
    }

    @Override
    public String toString() {
        return "QuestionLeft{" +
                "c='" + c + '\'' +
                ", aw='" + aw + '\'' +
                '}';
    }
}
