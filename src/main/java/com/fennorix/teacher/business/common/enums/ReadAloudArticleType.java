/*
 * Five article categories for read-aloud homework, each bound to a fixed code from 22501 to 22505,
 * which getSessionCode returns.
 */
package com.fennorix.teacher.business.common.enums;

/**
 * 课文朗读文章类别
 */
public enum ReadAloudArticleType {
    ARTICLE_KEPU(22501),
    ARTICLE_MANBU(22502),
    ARTICLE_GUSHI(22503),
    ARTICLE_JINGDIAN(22504),
    ARTICE_BANDU(22505);

    private int sessionCode;

    private ReadAloudArticleType(int sessionCode){
        this.sessionCode = sessionCode;
    }

    public int getSessionCode() {
        return sessionCode;
    }
}
