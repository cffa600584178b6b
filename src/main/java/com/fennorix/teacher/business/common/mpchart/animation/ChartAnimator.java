package com.fennorix.teacher.business.common.mpchart.animation;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Build;

/**
 * Object responsible for all animations inside the chart. This class holds the progress value [0; 1] for X and Y axis.
 */
public class ChartAnimator {

    /**
     * the phase that is animated and influences the drawn values on the x-axis
     */
    protected float phaseX = 1f;

    /**
     * the phase that is animated and influences the drawn values on the y-axis
     */
    protected float phaseY = 1f;

    private ValueAnimator.AnimatorUpdateListener updateListener;

    public ChartAnimator() {
        this.updateListener = null;
    }

    /**
     * An animator that provides basic animation capabilities for the charts.
     *
     * @param listener A listener for update callbacks.
     */
    public ChartAnimator(ValueAnimator.AnimatorUpdateListener listener) {
        this.updateListener = listener;
    }


    /**
     * Animates values along both the X and Y axes.
     *
     * @param durationMillisX animation duration along the X axis
     * @param durationMillisY animation duration along the Y axis
     */
    public void animateXY(int durationMillisX, int durationMillisY) {
        // ObjectAnimator exists only from API 11. Below that nothing animates and both phases stay
        // 1, so the chart is drawn complete.
        if (Build.VERSION.SDK_INT >= 11) {
            // Both phases restart from 0, so values are drawn from nothing up to full size.
            ObjectAnimator animatorY = ObjectAnimator.ofFloat(this, "phaseY", 0f, 1f);
            animatorY.setDuration(durationMillisY);

            ObjectAnimator animatorX = ObjectAnimator.ofFloat(this, "phaseX", 0f, 1f);
            animatorX.setDuration(durationMillisX);

            // make sure only one animator produces update-callbacks
            if (durationMillisX > durationMillisY) {
                animatorX.addUpdateListener(updateListener);
            } else {
                animatorY.addUpdateListener(updateListener);
            }
            animatorX.start();
            animatorY.start();
        }
    }


    /**
     * The current x-axis phase level of the animation.
     */
    public float getPhaseX() {
        return phaseX;
    }

    /**
     * The current y-axis phase level of the animation.
     */
    public float getPhaseY() {
        return phaseY;
    }

    /**
     * Sets the x-axis phase level of the animation.
     */
    public void setPhaseX(float phase) {
        phaseX = phase;
    }

    /**
     * Sets the y-axis phase level of the animation.
     */
    public void setPhaseY(float phase) {
        phaseY = phase;
    }

}
