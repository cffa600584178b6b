/*
 * Callbacks through which the uploading page reports on editor images, keyed by localId so that
 * one listener can follow several uploads at once.
 */
package com.fennorix.teacher.business.common.editor;

import org.wordpress.android.util.helpers.MediaFile;

/**
 * How an image inserted into the editor is getting on with its upload, told by the page that
 * uploads it.
 */
public interface EditorMediaUploadListener {
    /** The upload is done; mediaFile's file URL is where the image now lives. */
    void onMediaUploadSucceeded(String localId, MediaFile mediaFile);

    /** @param progress from 0 to 1 */
    void onMediaUploadProgress(String localId, float progress);

    /**
     * Ends the upload of localId with a message; no file or URL is handed over.
     */
    void onMediaUploadFailed(String localId, String errorMessage);
}
