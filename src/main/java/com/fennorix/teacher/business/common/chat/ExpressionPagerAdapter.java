/*
 * Serves a fixed list of ready-built page views to a ViewPager, adding each view to the pager when
 * its page is needed and removing it when the page goes away.
 */
package com.fennorix.teacher.business.common.chat;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pages of the chat's emoticon pager: one ready-made view (a grid of emoticons) per page.
 */
public class ExpressionPagerAdapter extends PagerAdapter {
    private List<? extends View> views;

    /**
     * The list is kept by reference, so the page count follows it; a change to it needs
     * notifyDataSetChanged on this adapter.
     */
    public ExpressionPagerAdapter(List<? extends View> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the page's key, so a key matches only
        // its own view.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = views.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only detaches the view; it stays in the list and is added again when the pager comes
        // back to that page.
        container.removeView((View) object);
    }
}
