/*
 * Holds the recording state that RecordingRunnable reads and writes: recorder, sample buffer,
 * running flag and volume level.
 */
package com.fennorix.teacher.business.util;

import android.media.AudioRecord;

public class AudioRecorder2Mp3Util {

    int volumeLevel;
    // 音频捕获
    AudioRecord recorder;

    short[] buffer;

    boolean recording;
}
