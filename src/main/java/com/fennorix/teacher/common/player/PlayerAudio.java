package com.fennorix.teacher.common.player;

/**
 * 音频按钮
 */
public interface PlayerAudio {
}
