/*
 * Dialog button handler that dismisses the dialog and then finishes the activity hosting the given
 * MtFragment, closing the whole screen.
 */
package com.zalrerex.sdk.frame;

import android.content.DialogInterface;

final class ExitDialogListener implements DialogInterface.OnClickListener {
    private MtFragment fragment;
    ExitDialogListener(MtFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.fragment.getActivity().finish();
    }
}
