package com.fennorix.teacher.business.widget.like;

import android.widget.ImageView;

/**
 * Told when a SparkButton is tapped (with its new state) and when its animation starts and ends.
 */
public interface SparkEventListener {
    void onEvent(ImageView button, boolean buttonState);

    void onEventAnimationEnd(ImageView button, boolean buttonState);

    void onEventAnimationStart(ImageView button, boolean buttonState);
}
