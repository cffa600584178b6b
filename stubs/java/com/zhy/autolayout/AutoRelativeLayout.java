package com.zhy.autolayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Stand-in for autolayout's AutoRelativeLayout (com.zhy.autolayout, not served by any registry): the
 * activities inflate it in place of RelativeLayout; it lays out as a plain RelativeLayout, sizes unscaled.
 */
public class AutoRelativeLayout extends RelativeLayout {

    public AutoRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
