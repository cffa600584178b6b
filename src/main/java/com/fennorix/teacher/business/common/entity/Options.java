/*
 * Models one answer option: its text, a selected flag, an index, a cor string and one linked
 * QuestionLeft. The class is Serializable.
 */
package com.fennorix.teacher.business.common.entity;

import com.fennorix.teacher.business.common.annotation.NotProguard;

import java.io.Serializable;

//答案选项
@NotProguard
public class Options implements Serializable {

    private String text;
    private boolean iselect = false;
    /**
     * Defaults to -1, so an option whose index was never set can be told apart from position 0.
     */
    private int index = -1;
    private QuestionLeft left;
    private String cor;

    /**
     * Creates an empty QuestionLeft on first read, so this getter never returns null and later
     * reads return the same instance.
     */
    public QuestionLeft getLeft() {
        if (left == null)
            left = new QuestionLeft();
        return left;
    }

    public String getCor() {
        return cor;
    }

    public void setCor(String cor) {
        this.cor = cor;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setLeft(QuestionLeft left) {
        this.left = left;
    }

    public String getText() {
        return text;
    }

    public boolean iselect() {
        return iselect;
    }

    public void setText(String text) {
        this.text = text;
    }


    public void setIselect(boolean iselect) {
        this.iselect = iselect;
    }

    /**
     * Uses the left field directly rather than getLeft, so it prints null when left was never read
     * or set.
     */
    @Override
    public String toString() {
        return "Options{" +
                "text='" + text + '\'' +
                ", iselect=" + iselect +
                ", index=" + index +
                ", left=" + left +
                ", cor='" + cor + '\'' +
                '}';
    }
}
