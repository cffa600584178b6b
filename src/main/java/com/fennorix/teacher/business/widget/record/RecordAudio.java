package com.fennorix.teacher.business.widget.record;

import android.content.Context;
import android.media.MediaRecorder;

import java.io.File;
import java.util.UUID;

/**
 * 录音: one recorder for the app, writing each recording to a new file in its folder.
 */
public class RecordAudio {

    /**
     * Told when a recording has really started.
     */
    public interface RecordStateListener {
        void onRecordStart();
    }

    private static RecordAudio instance;
    private final String dir;
    private MediaRecorder mediaRecorder;
    private String currentFilePath;
    private boolean prepared;
    private RecordStateListener listener;

    private RecordAudio(String dir) {
        this.dir = dir;
    }

    /**
     * The recorder; the folder given the first time is kept.
     */
    public static synchronized RecordAudio getInstance(String dir, Context context) {
        if (instance == null) {
            instance = new RecordAudio(dir);
        }
        return instance;
    }

    public void setRecordStateListener(RecordStateListener listener) {
        this.listener = listener;
    }

    /**
     * Starts recording into a new file and tells the listener; a failure leaves nothing recording.
     */
    public void prepareAudio() {
        try {
            prepared = false;
            File folder = new File(dir);
            if (!folder.exists()) {
                folder.mkdirs();
            }
            File file = new File(folder, UUID.randomUUID().toString() + ".amr");
            currentFilePath = file.getAbsolutePath();
            mediaRecorder = new MediaRecorder();
            mediaRecorder.setOutputFile(currentFilePath);
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mediaRecorder.prepare();
            mediaRecorder.start();
            prepared = true;
            if (listener != null) {
                listener.onRecordStart();
            }
        } catch (Exception e) {
            e.printStackTrace();
            release();
        }
    }

    /**
     * 音量等级 from 1 to maxLevel while recording, 1 otherwise.
     */
    public int getVoiceLevel(int maxLevel) {
        if (prepared && mediaRecorder != null) {
            try {
                // getMaxAmplitude is 1 to 32767
                return maxLevel * mediaRecorder.getMaxAmplitude() / 32768 + 1;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return 1;
    }

    /** 结束录音, keeping the file. */
    public void stopRecording() {
        release();
    }

    /** 取消录音: stops and deletes the file. */
    public void cancel() {
        release();
        if (currentFilePath != null) {
            new File(currentFilePath).delete();
            currentFilePath = null;
        }
    }

    public String getCurrentFilePath() {
        return currentFilePath;
    }

    private void release() {
        if (mediaRecorder != null) {
            try {
                if (prepared) {
                    mediaRecorder.stop();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            mediaRecorder.release();
            mediaRecorder = null;
        }
        prepared = false;
    }
}
