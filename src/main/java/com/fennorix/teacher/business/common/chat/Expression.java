package com.fennorix.teacher.business.common.chat;

/**
 * One emoticon of the chat's emoticon pager: its code in the text (e.g. "[e1]") and its drawable
 * resource id (0 for the backspace cell).
 */
public class Expression {
    private String code;
    private int id;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
