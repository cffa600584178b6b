/*
 * Sets the alpha, position and scale of each pager page from its offset. Offsets up to 0 keep the
 * default slide. Offsets in 0..1 hold the page in place while it fades and grows. Pages beyond one
 * width on either side are hidden.
 */
package com.fennorix.teacher.business.homework.correcthomework;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 翻页动画: the page leaving to the left slides away as usual, the page coming from the right
 * fades in and grows from three quarters of its size, as if it came up from below.
 */
public class DepthPageTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.75f;

    @Override
    public void transformPage(View view, float position) {
        int pageWidth = view.getWidth();
        if (position < -1) {
            // 已完全移出左侧
            view.setAlpha(0);
        } else if (position <= 0) {
            // 向左移出的页面: default slide
            view.setAlpha(1);
            // Resetting all three values matters because views are reused, so values left from the
            // entering branch must be cleared.
            view.setTranslationX(0);
            view.setScaleX(1);
            view.setScaleY(1);
        } else if (position <= 1) {
            // 从右侧进入的页面: fade in, held in place and scaled up
            view.setAlpha(1 - position);
            // A shift of minus one page width per unit of position cancels the pager's own scroll,
            // so the page stays centred.
            view.setTranslationX(pageWidth * -position);
            // The scale runs from 0.75 at position 1 to 1 at position 0. Example: position 0.5
            // gives alpha 0.5 and scale 0.75 + 0.25 × 0.5 = 0.875.
            float scaleFactor = MIN_SCALE + (1 - MIN_SCALE) * (1 - Math.abs(position));
            view.setScaleX(scaleFactor);
            view.setScaleY(scaleFactor);
        } else {
            // 完全在右侧之外
            view.setAlpha(0);
        }
    }
}
