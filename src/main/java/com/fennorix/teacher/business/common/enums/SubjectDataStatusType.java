package com.fennorix.teacher.business.common.enums;

/**
 * 学科资料的状态枚举类
 * 	全部 0
 * 已安排 1
 *	未安排 2
 * 有音频 3
 * 录音已安排 4
 * 录音未安排 5
 */
public enum SubjectDataStatusType {
    /**
     * 全部状态
     */
    ALL_STATUS,

    /**
     * 已安排状态
     */
    ARRANGE_STATUS,

    /**
     * 未安排状态
     */
    UN_ARRANGE_STATUS,

    /**
     * 有音频状态
     */
    HAS_MEDIA_STATUS,

    /**
     * 录音已安排状态
     */
    ARRANGE_AND_MEDIA_STATUS,

    /**
     * 录音未安排状态
     */
    UN_ARRANGE_AND_MEDIA_STATUS

}
