package com.flyco.tablayout;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import java.util.Arrays;

/**
 * Stand-in for flyco tablayout's SegmentTabLayout (com.flyco.tablayout, not served by any
 * registry): a segmented control, a rounded outline split into text tabs, the current one filled.
 */
public class SegmentTabLayout extends TabStrip {
    private static final int COLOR = 0xff333333;
    private final float radius;

    public SegmentTabLayout(Context context) {
        this(context, null);
    }

    public SegmentTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        GradientDrawable outline = new GradientDrawable();
        outline.setCornerRadius(radius);
        outline.setStroke(Math.max(1, Math.round(radius / 4)), COLOR);
        setBackground(outline);
    }

    /**
     * Null fails in Arrays.asList and an empty array leaves no tabs; the library throws
     * IllegalStateException for both.
     */
    public void setTabData(String[] titles) {
        setTitles(Arrays.asList(titles));
    }

    @Override
    void styleTab(TextView tab, int position, boolean selected) {
        tab.setTextColor(selected ? 0xffffffff : COLOR);
        if (!selected) {
            tab.setBackground(null);
            return;
        }
        // Only the outer corners of the first and last tab are rounded.
        float left = position == 0 ? radius : 0;
        float right = position == getTabCount() - 1 ? radius : 0;
        GradientDrawable fill = new GradientDrawable();
        fill.setColor(COLOR);
        fill.setCornerRadii(new float[]{left, left, right, right, right, right, left, left});
        tab.setBackground(fill);
    }
}
