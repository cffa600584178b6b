/*
 * A star toggle: each tap flips the checked state, swaps the platform's on and off star images,
 * and tells the SparkEventListener the new state. Checking also runs a short pop-in scale
 * animation, which reports its start and end to the same listener. A call to setChecked changes
 * only the image, with no animation and no callbacks.
 */
package com.fennorix.teacher.business.widget.like;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * 点赞按钮: a star that a tap turns on or off; turning it on makes it pop. The listener hears of
 * each tap with the new state.
 */
public class SparkButton extends FrameLayout implements View.OnClickListener {
    private static final int ACTIVE_IMAGE = android.R.drawable.btn_star_big_on;
    private static final int INACTIVE_IMAGE = android.R.drawable.btn_star_big_off;

    private final ImageView imageView;
    private boolean checked;
    private SparkEventListener listener;

    public SparkButton(Context context) {
        this(context, null);
    }

    public SparkButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        addView(imageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.CENTER));
        // Starts unchecked, matching the false default of checked.
        imageView.setImageResource(INACTIVE_IMAGE);
        setOnClickListener(this);
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        imageView.setImageResource(checked ? ACTIVE_IMAGE : INACTIVE_IMAGE);
    }

    public void setEventListener(SparkEventListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // The state flips first, so the animation and the listener both see the new state.
        setChecked(!checked);
        if (checked) {
            // Only turning the star on animates; turning it off just swaps the image.
            playAnimation();
        }
        if (listener != null) {
            // Runs at once, before the animation has run.
            listener.onEvent(imageView, checked);
        }
    }

    private void playAnimation() {
        // Resetting the scale first makes each new check restart the pop from small, even if the
        // previous pop has not finished.
        imageView.setScaleX(0.2f);
        imageView.setScaleY(0.2f);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(imageView, "scaleX", 0.2f, 1f),
                ObjectAnimator.ofFloat(imageView, "scaleY", 0.2f, 1f));
        set.setDuration(350);
        // A tension of 4 makes the scale pass 1 and spring back before it settles.
        set.setInterpolator(new OvershootInterpolator(4));
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Reads checked when the callback fires, so a tap during the animation changes
                // what the start or end callback reports.
                if (listener != null) {
                    listener.onEventAnimationStart(imageView, checked);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (listener != null) {
                    listener.onEventAnimationEnd(imageView, checked);
                }
            }
        });
        set.start();
    }
}
