package com.fennorix.teacher.business.widget.dialog;

import android.app.Dialog;

/**
 * 圆角的dialog
 */
public class RoundtangleDialog extends Dialog {//基类是Dialog
    /**
     * Protected, so only subclasses construct it; Dialog receives a null Context.
     */
    protected RoundtangleDialog() {
        super(null);
    }
}
