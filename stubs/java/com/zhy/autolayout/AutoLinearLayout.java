package com.zhy.autolayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Stand-in for autolayout's AutoLinearLayout (com.zhy.autolayout, not served by any registry): the
 * activities inflate it in place of LinearLayout; it lays out as a plain LinearLayout, sizes unscaled.
 */
public class AutoLinearLayout extends LinearLayout {

    public AutoLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
