package com.flyco.tablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.flyco.tablayout.listener.CustomTabEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for flyco tablayout's CommonTabLayout (com.flyco.tablayout, not served by any
 * registry): a row of tabs, each an icon above its title, the icon and text color following
 * whether the tab is current.
 */
public class CommonTabLayout extends TabStrip {
    private static final int SELECTED_COLOR = 0xff2b2b2b;
    private static final int UNSELECTED_COLOR = 0xff9f9f9f;
    private ArrayList<CustomTabEntity> tabEntities = new ArrayList<CustomTabEntity>();

    public CommonTabLayout(Context context) {
        this(context, null);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Null fails at the loop and an empty list leaves no tabs; the library throws
     * IllegalStateException for both.
     */
    public void setTabData(ArrayList<CustomTabEntity> tabEntities) {
        this.tabEntities = tabEntities;
        List<String> titles = new ArrayList<String>();
        for (CustomTabEntity entity : tabEntities) {
            titles.add(entity.getTabTitle());
        }
        setTitles(titles);
    }

    @Override
    void styleTab(TextView tab, int position, boolean selected) {
        CustomTabEntity entity = tabEntities.get(position);
        int icon = selected ? entity.getTabSelectedIcon() : entity.getTabUnselectedIcon();
        tab.setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0);
        tab.setTextColor(selected ? SELECTED_COLOR : UNSELECTED_COLOR);
    }
}
