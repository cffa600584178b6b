/*
 * Maps three reward levels to fixed integer codes, read back through getExcitationCode: class 3,
 * school 2, education bureau 1. The code gets smaller as the level gets wider.
 */
package com.fennorix.teacher.business.common.enums;

/**
 * 平台的奖励类型枚举类
 *	奖励层次 奖励代码
 * 班级   3
 * 学校   2
 * 教育局  1
 */
public enum ExcitationType {
    /**
     * 班级
     */
    EXCITATIONTYPE_CLASS(3),
    /**
     * 学校
     */
    EXCITATIONTYPE_SCHOOL(2),
    /**
     * 教育局
     */
    EXCITATIONTYPE_COUNTRY(1);

    private int excitationCode;

    private ExcitationType(int excitationCode) {
        this.excitationCode = excitationCode;
    }

    public int getExcitationCode() {
        return excitationCode;
    }
}
