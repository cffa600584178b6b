/*
 * Dialog button handler that only dismisses the dialog; the MtFragment passed to its constructor
 * is not stored.
 */
package com.zalrerex.sdk.frame;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {
    DismissDialogListener(MtFragment fragment) {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
