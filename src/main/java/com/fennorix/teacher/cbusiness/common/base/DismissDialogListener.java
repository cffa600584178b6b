/*
 * Dialog button listener that only dismisses its dialog, whichever button was pressed.
 */
package com.fennorix.teacher.cbusiness.common.base;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener{

    DismissDialogListener() {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
