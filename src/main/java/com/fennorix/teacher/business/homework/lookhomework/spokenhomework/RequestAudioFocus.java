/*
 * Single-method hook that FocusMCommonAdapter calls to release audio focus.
 */
package com.fennorix.teacher.business.homework.lookhomework.spokenhomework;

public interface RequestAudioFocus {
    void release();
}
