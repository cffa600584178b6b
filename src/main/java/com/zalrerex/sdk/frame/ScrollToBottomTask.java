/*
 * Runnable posted after each keyboard change that scrolls the fragment's scroll view to its
 * bottom. It reaches the fragment through the keyboard listener and does nothing when no scroll
 * view exists.
 */
package com.zalrerex.sdk.frame;

import android.view.View;

final class ScrollToBottomTask implements Runnable {
    private KeyboardVisibilityListener keyboardListener;

    ScrollToBottomTask(KeyboardVisibilityListener keyboardListener) {
        this.keyboardListener = keyboardListener;
    }

    @Override
    public final void run() {
        if (this.keyboardListener.fragment.scrollView != null) {
            this.keyboardListener.fragment.scrollView.fullScroll(View.FOCUS_DOWN);
        }
    }
}
