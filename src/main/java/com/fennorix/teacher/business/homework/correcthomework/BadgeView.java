/*
 * A TextView styled as a white-on-red pill that starts hidden and appears only for a positive
 * count. setTargetView places it over another view. It joins a FrameLayout parent directly, or
 * else wraps the target in a new FrameLayout that takes over the target's slot and parameters. A
 * parent of any other kind, or none, leaves the badge unattached.
 */
package com.fennorix.teacher.business.homework.correcthomework;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 角标: a small red count shown at the top right corner of a target view. A count of 0 or less
 * hides it.
 */
public class BadgeView extends TextView {

    public BadgeView(Context context) {
        super(context);
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
        // Horizontal padding only, so the height comes from the text alone.
        int padding = dipToPx(5);
        setPadding(padding, 0, padding, 0);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.RED);
        // A 9 dp radius rounds a short badge into a pill or circle.
        background.setCornerRadius(dipToPx(9));
        setBackgroundDrawable(background);
        // The right-top gravity applies only inside a FrameLayout, which is why setTargetView
        // always ends in one.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.RIGHT | Gravity.TOP);
        setLayoutParams(params);
        setVisibility(View.GONE);
    }

    /**
     * 显示数字; hidden when count is 0 or less.
     */
    public void setBadgeCount(int count) {
        // The text is updated even when hidden, so a later positive count shows the new value.
        setText(String.valueOf(count));
        setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Puts the badge over target: the target is wrapped in a FrameLayout that takes its place
     * and layout parameters in its parent, and the badge is added to that frame.
     */
    public void setTargetView(View target) {
        // Detaching first lets a second call move the badge, and a null target then leaves it
        // detached.
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        if (target == null) {
            return;
        }
        ViewParent parent = target.getParent();
        // Here the badge sits at the top right of the existing frame, not of the target itself.
        if (parent instanceof FrameLayout) {
            ((FrameLayout) parent).addView(this);
        } else if (parent instanceof ViewGroup) {
            ViewGroup parentContainer = (ViewGroup) parent;
            // The index and parameters are kept so the wrapper takes the target's exact place in
            // its parent.
            int index = parentContainer.indexOfChild(target);
            ViewGroup.LayoutParams targetParams = target.getLayoutParams();
            parentContainer.removeView(target);
            FrameLayout badgeContainer = new FrameLayout(getContext());
            badgeContainer.setLayoutParams(targetParams);
            // The target fills the wrapper, so the wrapper's corner is the target's corner.
            target.setLayoutParams(new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            parentContainer.addView(badgeContainer, index, targetParams);
            badgeContainer.addView(target);
            badgeContainer.addView(this);
        }
    }

    private int dipToPx(float dip) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip,
                getResources().getDisplayMetrics());
    }
}
