/*
 * Wraps requesting and releasing audio focus for the music stream with a full gain request. Both
 * calls do nothing when the manager or the listener is null.
 */
package com.fennorix.teacher.business.util;

import android.media.AudioManager;

public class AudioFocusUtil {


  // 请求音频焦点，获得系统音频支持
  public static void requestFocus(AudioManager audioManager, AudioManager.OnAudioFocusChangeListener changeListener) {
    if (audioManager != null && changeListener != null) {
      audioManager.requestAudioFocus(changeListener, AudioManager.STREAM_MUSIC,
          AudioManager.AUDIOFOCUS_GAIN);
    }
  }

  // 释放音频焦点
  public static void abandonFocus(AudioManager audioManager, AudioManager.OnAudioFocusChangeListener changeListener) {
    // Pass the same listener that was used in requestFocus, since the system releases focus by
    // listener.
    if (audioManager != null && changeListener != null) {
      audioManager.abandonAudioFocus(changeListener);
    }
  }

}
