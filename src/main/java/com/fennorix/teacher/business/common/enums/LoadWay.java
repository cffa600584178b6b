/*
 * Three list-loading modes bound to fixed codes, read through getSessionCode: load all 1, load
 * more 2, refresh 3.
 */
package com.fennorix.teacher.business.common.enums;

/**
 * 加载  加载状态值
 *	全部加载 1
 *	加载更多 2
 *  刷新  3
 *
 */
public enum  LoadWay {
    /**
     * 全部加载
     */
    LOAD_ALL(1),
    /**
     * 加载更多
     */
    LOAD_MORE(2),

    /**
     * 刷新
     */
    REFRESH(3);

    private int sessionCode;

    private LoadWay(int sessionCode){
        this.sessionCode = sessionCode;
    }

    public int getSessionCode() {
        return sessionCode;
    }
}
