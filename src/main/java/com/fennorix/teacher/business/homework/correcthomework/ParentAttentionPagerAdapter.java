/*
 * Serves a caller-supplied list of fragments to a ViewPager, one page per element in list order;
 * the list is held by reference, so later changes to it change what getItem and getCount report.
 */
package com.fennorix.teacher.business.homework.correcthomework;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class ParentAttentionPagerAdapter extends FragmentPagerAdapter {

    private ArrayList<Fragment> fragments;

    public ParentAttentionPagerAdapter(FragmentManager fm,ArrayList<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
