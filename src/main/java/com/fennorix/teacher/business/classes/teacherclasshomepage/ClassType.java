/*
 * Pairs an image resource id with the screen class to open; both stay 0 and null until their
 * setters run, and nothing is checked.
 */
package com.fennorix.teacher.business.classes.teacherclasshomepage;

/**
 * 班级首页的一个入口: its image and the screen it opens.
 */
public class ClassType {

    /**
     * 入口图片
     */
    private int res;
    /**
     * 点击打开的界面
     */
    private Class<?> clszz;

    public int getRes() {
        return res;
    }

    public void setRes(int res) {
        this.res = res;
    }

    public Class<?> getClszz() {
        return clszz;
    }

    public void setClszz(Class<?> clszz) {
        this.clszz = clszz;
    }
}
