/*
 * Runs on its own thread and reports upload progress for key to the activity's editor every half
 * second. It then reports success with a MediaFile holding audioUrl and removes key from the
 * activity's failed-upload map.
 */
package com.fennorix.teacher.business.teacherspeak.posting.activity;

import com.fennorix.teacher.business.common.editor.EditorMediaUploadListener;

import org.wordpress.android.util.helpers.MediaFile;

/**
 * Thread that fakes a finished upload of the audio at audioUrl under key.
 */
class PostingActivity$4 extends Thread{
    PostingActivity activity;
    private String key;
    private String audioUrl;

    PostingActivity$4(PostingActivity activity, String key, String audioUrl) {
        this.activity = activity;
        this.key = key;
        this.audioUrl = audioUrl;
    }

    @Override
    public void run() {
        try {

            // The float steps from 0.1 give ten reports, the last just above 1.0, taking about
            // five seconds in all.
            for (float i = 0.1f; i < 1.1; i = (float) (i + 0.1)) {
                sleep(500);
                ((EditorMediaUploadListener) activity.editorFragment).onMediaUploadProgress(key, i);
            }

            MediaFile mediaFile = new MediaFile();
            // This id is fixed; the editor learns which upload finished from key.
            mediaFile.setMediaId("123");
            mediaFile.setFileURL(audioUrl);
            ((EditorMediaUploadListener) activity.editorFragment).onMediaUploadSucceeded(key, mediaFile);
            if(activity.uploadPaths.containsKey(key)){
                activity.uploadPaths.remove(key);
            }

        } catch (InterruptedException e) {
            e.printStackTrace();
        }

    }
}
