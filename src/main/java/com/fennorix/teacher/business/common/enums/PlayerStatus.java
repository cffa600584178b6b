package com.fennorix.teacher.business.common.enums;

/**
 * 播放器的播放状态枚举类
 *	无播放 0
 *	暂停   1
 * 	在播放 2
 *
 */
public enum PlayerStatus {
    /**
     * 无播放
     */
    PLAYER_NO_PLAY(0),
    /**
     * 播放暂停
     */
    PLAYER_PAUSE(1),
    /**
     * 正在播放
     */
    PLAYER_PLAY(2);

    /**
     * The code is not stored. Ordinals 0, 1, 2 match the documented codes, so declaration order
     * must stay as it is.
     */
    private PlayerStatus(int code){

    }
}
