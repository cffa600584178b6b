/*
 * Serves prebuilt guide page views to a ViewPager, adding and removing the same View objects by
 * position instead of creating new ones.
 */
package com.fennorix.teacher.business.login.guide;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 引导页面适配器，提供额外的ViewPager内容页
 *
 */

public class GuideAdapter extends PagerAdapter {

    private List<View> pages;

    public GuideAdapter(List<View> consentPages) {
        this.pages = consentPages;
    }


    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page View is itself the key returned by instantiateItem, so an identity check is
        // enough.
        return view == object;
    }


    @Override
    public int getCount() {
        return pages.size();
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The list must hold a view for every position below getCount; views are reused, never
        // inflated here.
        container.addView(pages.get(position));
        return pages.get(position);
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(pages.get(position));
    }

}
