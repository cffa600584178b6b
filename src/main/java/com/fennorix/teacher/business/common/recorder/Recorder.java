/*
 * Keeps a single MediaRecorder behind a lazily made singleton. startRecord first ends any running
 * recording silently, then records the microphone as AMR-NB into the audio cache folder.
 * stopRecord ends it and reports the file or an error through the callback, while reset and
 * release stop and free without reporting.
 */
package com.fennorix.teacher.business.common.recorder;

import android.media.MediaRecorder;

import com.fennorix.android.util.ABFileUtil;

import java.io.File;

/**
 * 录音机: one recorder for the app. It records into the audio cache folder under the name set
 * last and tells its callback the file when the recording ends, or that it failed.
 */
public class Recorder {

    public interface RecorderCallBack {
        void onRecordError();

        void onRecordFinish(String path);
    }

    private static Recorder instance;
    private MediaRecorder mediaRecorder;
    /**
     * Set once when the instance is made, so until setFileName is called every recording reuses
     * this name and path.
     */
    private String fileName = String.valueOf(System.currentTimeMillis());
    private String filePath;
    private boolean recording;
    private RecorderCallBack callBack;

    private Recorder() {
    }

    public static synchronized Recorder getInstance() {
        if (instance == null) {
            instance = new Recorder();
        }
        return instance;
    }

    /** Name of the next recording's file, without its extension. */
    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setCallBack(RecorderCallBack callBack) {
        this.callBack = callBack;
    }

    public boolean isRecording() {
        return recording;
    }

    /** 开始录音; a failure goes to onRecordError. */
    public void startRecord() {
        // Stops and frees any previous recording first, without calling the callback, so only one
        // MediaRecorder holds the microphone.
        reset();
        try {
            // With fileName a1, this is the cache folder, a separator and a1.amr; the extension
            // matches the AMR_NB format set below.
            filePath = ABFileUtil.getAudioCacheDir() + File.separator + fileName + ".amr";
            mediaRecorder = new MediaRecorder();
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mediaRecorder.setOutputFile(filePath);
            mediaRecorder.prepare();
            mediaRecorder.start();
            // Set only after start succeeds, so a failed start leaves recording false and makes
            // stopRecord a no-op.
            recording = true;
        } catch (Exception e) {
            e.printStackTrace();
            release();
            if (callBack != null) {
                callBack.onRecordError();
            }
        }
    }

    /** 结束录音 and hands the file to onRecordFinish; a failure goes to onRecordError. */
    public void stopRecord() {
        if (!recording) {
            return;
        }
        // Cleared before stop, so the recorder counts as idle even when stop throws.
        recording = false;
        try {
            // stop throws when nothing usable was recorded, for example right after start; that
            // path reports onRecordError instead of a file.
            mediaRecorder.stop();
            release();
            if (callBack != null) {
                callBack.onRecordFinish(filePath);
            }
        } catch (Exception e) {
            e.printStackTrace();
            release();
            if (callBack != null) {
                callBack.onRecordError();
            }
        }
    }

    /** Ends a recording without telling the callback. */
    public void reset() {
        if (recording) {
            recording = false;
            try {
                mediaRecorder.stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        release();
    }

    /** Frees the microphone. */
    public void release() {
        if (mediaRecorder != null) {
            mediaRecorder.release();
            // Nulling the field makes repeated release and reset calls harmless.
            mediaRecorder = null;
        }
    }
}
