/*
 * Treats its last child as a bottom panel, which is hidden after inflation. displayPanel slides it
 * up from below by animating translationY from the layout's height to 0, and hidePanel slides it
 * back down and hides it at the end. Each DarkFrameLayout child is linked to this layout and
 * switched into or out of dark mode together with the panel.
 */
package com.fennorix.teacher.business.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 底部滑出面板: its last child is the panel, which slides up from the bottom when shown; a
 * DarkFrameLayout child darkens what lies behind it meanwhile.
 */
public class SlideBottomPanel extends FrameLayout {
    private static final int ANIMATION_MILLIS = 250;
    private boolean panelShowing = false;

    public SlideBottomPanel(Context context) {
        super(context);
    }

    public SlideBottomPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof DarkFrameLayout) {
                ((DarkFrameLayout) getChildAt(i)).setSlideBottomPanel(this);
            }
        }
        // With a single child, getPanel returns null, so that child is never treated as the panel.
        View panel = getPanel();
        if (panel != null) {
            panel.setVisibility(View.INVISIBLE);
        }
    }

    public boolean isPanelShowing() {
        return panelShowing;
    }

    /** 显示面板 */
    public void displayPanel() {
        View panel = getPanel();
        if (panel == null || panelShowing) {
            return;
        }
        // The flag is set before the animation starts, so a second call during it returns early.
        panelShowing = true;
        setDark(true);
        panel.setVisibility(View.VISIBLE);
        panel.setTranslationY(getHeight());
        panel.animate().translationY(0).setDuration(ANIMATION_MILLIS).start();
    }

    /** 隐藏面板 */
    public void hidePanel() {
        final View panel = getPanel();
        if (panel == null || !panelShowing) {
            return;
        }
        panelShowing = false;
        setDark(false);
        panel.animate().translationY(getHeight()).setDuration(ANIMATION_MILLIS).withEndAction(new Runnable() {
            @Override
            public void run() {
                // INVISIBLE, not GONE, keeps the panel's size in the layout while it is hidden.
                panel.setVisibility(View.INVISIBLE);
            }
        }).start();
    }

    private View getPanel() {
        return getChildCount() > 1 ? getChildAt(getChildCount() - 1) : null;
    }

    private void setDark(boolean dark) {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof DarkFrameLayout) {
                ((DarkFrameLayout) getChildAt(i)).setDarkMode(dark);
            }
        }
    }
}
