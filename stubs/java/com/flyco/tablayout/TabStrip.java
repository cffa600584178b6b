package com.flyco.tablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Part of the stand-in for flyco tablayout (not served by any registry): a row of equally wide
 * tabs, one current, that reports taps to an OnTabSelectListener. Subclasses decide the look.
 */
abstract class TabStrip extends LinearLayout {
    private final List<TextView> tabs = new ArrayList<TextView>();
    private int currentTab;
    private OnTabSelectListener listener;

    TabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /** Shows the look of a tab for its state. */
    abstract void styleTab(TextView tab, int position, boolean selected);

    /** Replaces the tabs with one per title; the first becomes current. */
    void setTitles(List<? extends CharSequence> titles) {
        removeAllViews();
        tabs.clear();
        for (int i = 0; i < titles.size(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(titles.get(i));
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTabClick(position);
                }
            });
            tabs.add(tab);
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        currentTab = 0;
        refresh();
    }

    int getTabCount() {
        return tabs.size();
    }

    private void onTabClick(int position) {
        if (position == currentTab) {
            if (listener != null) {
                listener.onTabReselect(position);
            }
            return;
        }
        setCurrentTab(position);
        if (listener != null) {
            listener.onTabSelect(position);
        }
    }

    void refresh() {
        for (int i = 0; i < tabs.size(); i++) {
            styleTab(tabs.get(i), i, i == currentTab);
        }
    }

    /** Makes a tab current without telling the listener. */
    public void setCurrentTab(int currentTab) {
        this.currentTab = currentTab;
        refresh();
    }

    public int getCurrentTab() {
        return currentTab;
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }
}
