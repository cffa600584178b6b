package com.zhy.autolayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for autolayout's AutoFrameLayout (com.zhy.autolayout, not served by any registry): the
 * activities inflate it in place of FrameLayout; it lays out as a plain FrameLayout, sizes unscaled.
 */
public class AutoFrameLayout extends FrameLayout {

    public AutoFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
