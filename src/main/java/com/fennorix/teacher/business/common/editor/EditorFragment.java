/*
 * Builds its views in code: a single-line title, a body EditText that holds pictures as
 * ImageSpans, and an 插入图片 button that asks the host to pick from the gallery. The host inserts
 * each picture through appendMediaFile, which stores its span in mediaSpans under the media id.
 * The upload callbacks find that span by id: they raise its alpha as progress comes in, mark it in
 * failedMedia on failure, and on success swap in a span whose source is the server URL, so
 * getContent's HTML then names the uploaded file. A tap in the body looks for a picture beside the
 * cursor to retry or open its settings. getTitle and getContent throw until onCreateView has made
 * the views.
 */
package com.fennorix.teacher.business.common.editor;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.wordpress.android.util.helpers.MediaFile;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * 帖子编辑器: a title line and a body into which pictures are inserted. A picture is shown from its
 * local file while it uploads, faded while its upload has failed (a tap retries it), and points
 * at the server's address once uploaded. The body is read back as HTML.
 */
public class EditorFragment extends EditorFragmentAbstract implements EditorMediaUploadListener {

    /** The editor's views are not there (yet). */
    public static class IllegalEditorStateException extends Exception {
    }

    /**
     * Used when maxImageWidth is null or not a number; Integer.parseInt throws
     * NumberFormatException in both cases.
     */
    private static final int DEFAULT_MAX_IMAGE_WIDTH = 600;
    /**
     * Upload callbacks may arrive on other threads, so every span and view change they cause is
     * posted here to run on the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Maps a media id to the span that currently shows it in the body. The entry is replaced on
     * upload success and removed by removeMedia, after which later callbacks for that id find
     * nothing and do nothing.
     */
    private final Map<String, ImageSpan> mediaSpans = new HashMap<String, ImageSpan>();
    /**
     * Ids whose last upload failed; a tap on such a picture retries it instead of opening its
     * settings.
     */
    private final Set<String> failedMedia = new HashSet<String>();
    private EditText titleView;
    private EditText contentView;
    private boolean draft = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 12 dp in pixels, used as the padding of all three views.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        titleView = new EditText(getActivity());
        titleView.setSingleLine(true);
        titleView.setPadding(padding, padding, padding, padding);
        root.addView(titleView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        contentView = new EditText(getActivity());
        contentView.setGravity(Gravity.TOP | Gravity.START);
        contentView.setPadding(padding, padding, padding, padding);
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onContentTapped();
            }
        });
        root.addView(contentView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        TextView imageButton = new TextView(getActivity());
        imageButton.setText("插入图片");
        imageButton.setPadding(padding, padding, padding, padding);
        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event is logged before the host is asked to open the gallery.
                editorFragmentListener.logTrackableEvent(TrackableEvent.MEDIA_BUTTON_TAPPED);
                editorFragmentListener.pickImageFromGallery();
            }
        });
        root.addView(imageButton, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        editorFragmentListener.onEditorReady();
    }

    @Override
    public void setTitle(CharSequence text) {
        // A null title becomes an empty field rather than an error.
        titleView.setText(text == null ? "" : text);
    }

    @Override
    public void setContent(CharSequence text) {
        // The content is parsed as HTML, so markup passed in shows as formatted text and pictures,
        // not as tags.
        contentView.setText(text == null ? "" : Html.fromHtml(text.toString()));
    }

    @Override
    public CharSequence getTitle() throws IllegalEditorStateException {
        if (titleView == null) {
            throw new IllegalEditorStateException();
        }
        return titleView.getText().toString().trim();
    }

    @Override
    public CharSequence getContent() throws IllegalEditorStateException {
        if (contentView == null) {
            throw new IllegalEditorStateException();
        }
        // A body of only whitespace reads as "" rather than as HTML markup around blank text. A
        // picture counts as content, because its U+FFFC character is above space and trim keeps
        // it.
        if (contentView.getText().toString().trim().length() == 0) {
            return "";
        }
        return Html.toHtml(contentView.getText());
    }

    @Override
    public void setTitlePlaceholder(CharSequence text) {
        titleView.setHint(text);
    }

    @Override
    public void setContentPlaceholder(CharSequence text) {
        contentView.setHint(text);
    }

    @Override
    public void setDraft(boolean isDraft) {
        this.draft = isDraft;
    }

    @Override
    public void appendMediaFile(MediaFile mediaFile, String mediaUrl, ImageLoader imageLoader) {
        // The picture is decoded from mediaUrl as a local file path. If it cannot be decoded,
        // nothing is inserted and the host gets no draft change.
        Drawable drawable = loadDrawable(mediaUrl);
        if (drawable == null) {
            return;
        }
        // The span's source is what Html.toHtml writes as the img src, so the local path stays in
        // the HTML until the upload replaces the span.
        ImageSpan span = new ImageSpan(drawable, mediaUrl);
        mediaSpans.put(mediaFile.getMediaId(), span);
        Editable text = contentView.getText();
        // With no cursor the selection is -1, so the picture goes at the start of the body.
        int start = Math.max(contentView.getSelectionStart(), 0);
        // U+FFFC is the object replacement character; the span is set across this one character so
        // the picture takes its place.
        SpannableStringBuilder image = new SpannableStringBuilder("\uFFFC");
        image.setSpan(span, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.insert(start, image);
        // The line break after the picture keeps the text that follows off the picture's line.
        text.insert(start + 1, "\n");
        editorFragmentListener.onDraftChanged(null);
    }

    @Override
    public void onMediaUploadSucceeded(final String localId, final MediaFile mediaFile) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                failedMedia.remove(localId);
                ImageSpan old = mediaSpans.get(localId);
                if (old == null) {
                    return;
                }
                // Full opacity marks the upload as done, after the faded states set while it was
                // loading or had failed.
                old.getDrawable().setAlpha(255);
                // The same drawable is reused, so the picture is not decoded again; only the
                // source changes to the server's file URL.
                ImageSpan uploaded = new ImageSpan(old.getDrawable(), mediaFile.getFileURL());
                replaceSpan(old, uploaded);
                // Stores the new span under the same id so later taps and removals find it.
                mediaSpans.put(localId, uploaded);
            }
        });
    }

    @Override
    public void onMediaUploadProgress(final String localId, final float progress) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                ImageSpan span = mediaSpans.get(localId);
                if (span != null) {
                    // the picture fills in as it uploads
                    span.getDrawable().setAlpha(100 + (int) (155 * Math.min(1f, progress)));
                    contentView.invalidate();
                }
            }
        });
    }

    @Override
    public void onMediaUploadFailed(final String localId, String errorMessage) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                ImageSpan span = mediaSpans.get(localId);
                if (span != null) {
                    failedMedia.add(localId);
                    // 80 is fainter than the 100 a new picture starts at, so a failed picture
                    // stands out from one that is still uploading.
                    span.getDrawable().setAlpha(80);
                    contentView.invalidate();
                }
            }
        });
    }

    /** Takes the picture out of the body and tells the page that its upload is not wanted. */
    void removeMedia(String mediaId) {
        // Taking the span out of the map first means any upload callback that arrives later for
        // this id finds nothing and does nothing.
        ImageSpan span = mediaSpans.remove(mediaId);
        failedMedia.remove(mediaId);
        if (span == null) {
            return;
        }
        Editable text = contentView.getText();
        int start = text.getSpanStart(span);
        int end = text.getSpanEnd(span);
        // A start below 0 means the user already deleted the picture's text, so only the
        // bookkeeping and the host calls below still happen.
        if (start >= 0) {
            text.removeSpan(span);
            text.delete(start, end);
        }
        // false passes isVideo as false, since the editor only inserts pictures.
        editorFragmentListener.clearUploadRecord(mediaId, false);
        editorFragmentListener.onDraftChanged(mediaId);
    }

    /** A tap on a picture retries its failed upload, or opens its settings. */
    private void onContentTapped() {
        Editable text = contentView.getText();
        int position = contentView.getSelectionStart();
        // Looks one character either side of the cursor, so a tap just before or just after the
        // picture both find it. With the cursor at 5, the range is 4 to 6, clamped to the text's
        // bounds.
        ImageSpan[] spans = text.getSpans(Math.max(0, position - 1), Math.min(text.length(), position + 1), ImageSpan.class);
        if (spans.length == 0) {
            return;
        }
        for (Map.Entry<String, ImageSpan> entry : mediaSpans.entrySet()) {
            // Compares by identity, because the spans in the text are the very objects stored in
            // mediaSpans.
            if (entry.getValue() == spans[0]) {
                if (failedMedia.contains(entry.getKey())) {
                    failedMedia.remove(entry.getKey());
                    // Going back to alpha 100 shows the picture as uploading again before the host
                    // retries it.
                    entry.getValue().getDrawable().setAlpha(100);
                    editorFragmentListener.retryUpload(entry.getKey());
                } else {
                    ImageSettingsDialogFragment dialog = ImageSettingsDialogFragment.newInstance(entry.getKey());
                    // Setting this fragment as the target lets the settings dialog reach back to
                    // it.
                    dialog.setTargetFragment(this, 0);
                    dialog.show(getFragmentManager(), ImageSettingsDialogFragment.TAG);
                }
                return;
            }
        }
    }

    private void replaceSpan(ImageSpan old, ImageSpan replacement) {
        Editable text = contentView.getText();
        int start = text.getSpanStart(old);
        int end = text.getSpanEnd(old);
        // A start below 0 means the old span is no longer in the text, so the replacement is not
        // set either.
        if (start >= 0) {
            text.removeSpan(old);
            text.setSpan(replacement, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /** The picture at path, no wider than the max image width and the editor. */
    private Drawable loadDrawable(String path) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return null;
        }
        // The width limit is the smallest of the configured width (600 if none is valid) and the
        // body's inner width once it is laid out. Before layout the view width is 0, so only the
        // configured width applies.
        int maxWidth = DEFAULT_MAX_IMAGE_WIDTH;
        try {
            maxWidth = Integer.parseInt(maxImageWidth);
        } catch (NumberFormatException e) {
            // keeps the default
        }
        int viewWidth = contentView.getWidth() - contentView.getPaddingLeft() - contentView.getPaddingRight();
        if (viewWidth > 0) {
            maxWidth = Math.min(maxWidth, viewWidth);
        }
        // Pictures are only scaled down, never up, and the height keeps the aspect ratio through
        // integer division. A 1200x900 picture with a 600 limit becomes 600x450, while a 400x300
        // picture stays 400x300.
        int width = Math.min(bitmap.getWidth(), maxWidth);
        int height = bitmap.getHeight() * width / bitmap.getWidth();
        BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
        drawable.setBounds(0, 0, width, height);
        // Every new picture starts faded at alpha 100 until its upload progresses.
        drawable.setAlpha(100);
        return drawable;
    }
}
