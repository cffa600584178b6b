package com.fennorix.teacher.business.widget.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * 圆角的dialog
 */
public class RoundtangleDialog extends Dialog {//基类是Dialog
    /**
     * Protected, so only subclasses construct it.
     */
    protected RoundtangleDialog(Context context) {
        super(context);
    }
}
