/*
 * Base class for editor fragments: onAttach takes the hosting activity as both listeners, so every
 * callback the editor makes goes to that activity. The setters store options that subclasses read,
 * and EditorFragment reads maxImageWidth when it sizes pictures. EditorFragment also calls
 * EditorFragmentListener for gallery picks, retries, removed pictures and draft changes, and it
 * calls onEditorReady once its activity is created.
 */
package com.fennorix.teacher.business.common.editor;

import android.app.Activity;
import android.app.Fragment;
import android.net.Uri;
import android.view.DragEvent;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.wordpress.android.util.helpers.MediaFile;

import java.util.ArrayList;

/**
 * A post editor: a title and a body with pictures. The activity it is added to must implement
 * EditorFragmentListener and EditorDragAndDropListener.
 */
public abstract class EditorFragmentAbstract extends Fragment {

    /** What the user did in the editor, for the statistics. */
    public enum TrackableEvent {
        MEDIA_BUTTON_TAPPED, IMAGE_EDITED
    }

    /**
     * The page hosting the editor: it picks and uploads the pictures and hears about the editor's
     * state.
     */
    public interface EditorFragmentListener {
        /** The editor is ready for its title and content. */
        void onEditorReady();

        /** The user wants to insert a picture from the gallery. */
        void pickImageFromGallery();

        /** The user tapped a picture whose upload failed. */
        void retryUpload(String mediaId);

        /** The user removed a picture; its upload is no longer wanted. */
        void clearUploadRecord(String mediaId, boolean isVideo);

        /** Nothing was typed for idleTimeMillis. */
        void onEditorIdle(long idleTimeMillis);

        /** The content changed; mediaToRemove names a picture taken out, or is null. */
        void onDraftChanged(String mediaToRemove);

        /** HTML shown in place of a picture that is still uploading, "" for none. */
        String getPlaceholderHtml(String mediaId);

        /**
         * Records one of the TrackableEvent values; EditorFragment logs MEDIA_BUTTON_TAPPED just
         * before it asks for a gallery pick.
         */
        void logTrackableEvent(TrackableEvent event);
    }

    /** Told about content dragged into the editor. */
    public interface EditorDragAndDropListener {
        void onDropUris(ArrayList<Uri> droppedUris);

        void onDragEventReceived(DragEvent event);
    }

    /**
     * Both listeners are null until onAttach, so a subclass must not call them before it is
     * attached.
     */
    protected EditorFragmentListener editorFragmentListener;
    protected EditorDragAndDropListener dragAndDropListener;
    protected boolean featuredImageSupported;
    /**
     * Kept as a string and parsed by EditorFragment, which falls back to 600 when it is null or
     * not a number.
     */
    protected String maxImageWidth;
    protected boolean debugModeEnabled;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // If the activity does not implement both interfaces, these casts throw ClassCastException
        // and attaching fails.
        editorFragmentListener = (EditorFragmentListener) activity;
        dragAndDropListener = (EditorDragAndDropListener) activity;
    }

    public abstract void setTitle(CharSequence text);

    public abstract void setContent(CharSequence text);

    public abstract CharSequence getTitle() throws EditorFragment.IllegalEditorStateException;

    /** The body as HTML, pictures as img tags. */
    public abstract CharSequence getContent() throws EditorFragment.IllegalEditorStateException;

    /**
     * Inserts the picture at the cursor; mediaUrl is its local file until the upload gives the
     * server's address. The loader may be null.
     */
    public abstract void appendMediaFile(MediaFile mediaFile, String mediaUrl, ImageLoader imageLoader);

    public abstract void setTitlePlaceholder(CharSequence text);

    public abstract void setContentPlaceholder(CharSequence text);

    /** Whether the content is a draft that is still being written. */
    public abstract void setDraft(boolean isDraft);

    public void setFeaturedImageSupported(boolean supported) {
        this.featuredImageSupported = supported;
    }

    /** Widest a picture is shown in the content, in pixels, e.g. "600". */
    public void setMaxImageWidth(String maxImageWidth) {
        this.maxImageWidth = maxImageWidth;
    }

    public void setDebugModeEnabled(boolean enabled) {
        this.debugModeEnabled = enabled;
    }
}
