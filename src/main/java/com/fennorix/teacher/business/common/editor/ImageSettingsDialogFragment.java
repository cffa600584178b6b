/*
 * Builds the picture-settings dialog for one editor image. newInstance stores the image's id in
 * the fragment arguments, and onCreateDialog reads it back and offers a single delete item that
 * passes the id to the target EditorFragment's removeMedia. The editor must be set as the target
 * fragment before the dialog is shown.
 */
package com.fennorix.teacher.business.common.editor;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

/**
 * 图片设置: opened (tag "image-settings") when a picture in the editor is tapped; it can take the
 * picture out of the post. Its target fragment is the editor.
 */
public class ImageSettingsDialogFragment extends DialogFragment {
    public static final String TAG = "image-settings";
    private static final String ARG_MEDIA_ID = "mediaId";

    public static ImageSettingsDialogFragment newInstance(String mediaId) {
        ImageSettingsDialogFragment fragment = new ImageSettingsDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_MEDIA_ID, mediaId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Taken from the arguments, which Android keeps when it recreates the fragment, for
        // example after a rotation.
        final String mediaId = getArguments().getString(ARG_MEDIA_ID);
        return new AlertDialog.Builder(getActivity())
                .setTitle("图片设置")
                .setItems(new String[]{"删除图片"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // This is also false when no target was set, so the tap then only closes
                        // the dialog.
                        if (getTargetFragment() instanceof EditorFragment) {
                            ((EditorFragment) getTargetFragment()).removeMedia(mediaId);
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .create();
    }

    /** Closes the dialog. */
    public void dismissFragment() {
        // Unlike dismiss, this does not throw when the activity has already saved its state.
        dismissAllowingStateLoss();
    }
}
