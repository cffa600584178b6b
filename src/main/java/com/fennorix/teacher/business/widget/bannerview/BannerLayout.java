/*
 * Shows a row of image pages built on demand from a list of models, with a row of dots laid over
 * the bottom edge. setData and setAdapter each give the ViewPager a new inner pager adapter. Each
 * page's ImageView is then filled by the Adapter and wired to the click listener. A page change
 * recolours the dots. One Runnable on the main-thread handler advances the page every three
 * seconds. It is rescheduled by setData, setAutoPlayAble and attaching, and cancelled on
 * detaching.
 */
package com.fennorix.teacher.business.widget.bannerview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图: pages one ImageView per model, filled by the Adapter; dots below show the current page,
 * and the pages turn by themselves every few seconds unless auto play is off.
 */
public class BannerLayout extends FrameLayout {
    /**
     * Delay between automatic page turns, and before the first turn after each restart.
     */
    private static final long AUTO_PLAY_MILLIS = 3000;

    /**
     * Fills the view of one page (an ImageView) from its model.
     */
    public interface Adapter {
        void fillBannerItem(BannerLayout banner, View itemView, Object model, int position);
    }

    public interface OnItemClickListener {
        void onBannerItemClick(BannerLayout banner, View itemView, Object model, int position);
    }

    private final ViewPager viewPager;
    private final LinearLayout indicator;
    /**
     * Bound to the main looper, so the auto play task runs on the UI thread and may move the
     * ViewPager.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Never null, because setData swaps a null list for an empty one, so the size checks below
     * need no null test.
     */
    private List<?> models = new ArrayList<Object>();
    private Adapter adapter;
    private OnItemClickListener onItemClickListener;
    private boolean autoPlayAble = true;
    private boolean showIndicatorOnOnlyOnePage = true;

    /**
     * Moves one page forward and wraps at the end: with 3 models, page 2 goes to (2+1)%3 = 0. It
     * reposts itself after every run, so the loop lasts until restartAutoPlay or
     * onDetachedFromWindow removes it.
     */
    private final Runnable autoPlayTask = new Runnable() {
        @Override
        public void run() {
            if (models.size() > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % models.size());
            }
            handler.postDelayed(this, AUTO_PLAY_MILLIS);
        }
    };

    public BannerLayout(Context context) {
        this(context, null);
    }

    public BannerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        // The pager is added before the dots, so the dots are drawn over the pages.
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new LinearLayout(context);
        indicator.setGravity(Gravity.CENTER);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM);
        params.bottomMargin = dp(8);
        addView(indicator, params);
        // Keeps the highlighted dot in step with the page, whether a swipe or the auto play task
        // changed it.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator(position);
            }
        });
    }

    /** Without a fixed height the banner is 2.5 times as wide as high. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // For example, a width of 500 px without an exact height gives a height of 200 px, which
        // is then forced as exact.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            int height = (int) (MeasureSpec.getSize(widthMeasureSpec) / 2.5f);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        // A new pager adapter makes the ViewPager build its pages again, so pages that already
        // exist are filled by the new Adapter.
        viewPager.setAdapter(new BannerPagerAdapter());
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * 设置数据: one page per model (tips, the captions, are not shown).
     */
    public void setData(List<?> models, List<String> tips) {
        this.models = models == null ? new ArrayList<Object>() : models;
        // The whole pager adapter is replaced rather than notified, so every page is created again
        // from the new list.
        viewPager.setAdapter(new BannerPagerAdapter());
        buildIndicator();
        // Resets the timer, so the first turn after new data comes a full interval later.
        restartAutoPlay();
    }

    public void setAutoPlayAble(boolean autoPlayAble) {
        this.autoPlayAble = autoPlayAble;
        restartAutoPlay();
    }

    /** Whether the dots show when there is one page only. */
    public void setIsNeedShowIndicatorOnOnlyOnePage(boolean show) {
        this.showIndicatorOnOnlyOnePage = show;
        buildIndicator();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Auto play is removed on detach, so it has to be scheduled again when the view comes
        // back.
        restartAutoPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(autoPlayTask);
        super.onDetachedFromWindow();
    }

    private void restartAutoPlay() {
        // Removing first means at most one turn is ever pending, however often this is called.
        handler.removeCallbacks(autoPlayTask);
        if (autoPlayAble && models.size() > 1) {
            handler.postDelayed(autoPlayTask, AUTO_PLAY_MILLIS);
        }
    }

    private void buildIndicator() {
        indicator.removeAllViews();
        // An empty list shows no dots; a single page shows its one dot only while
        // showIndicatorOnOnlyOnePage is true.
        if (models.size() == 0 || (models.size() == 1 && !showIndicatorOnOnlyOnePage)) {
            return;
        }
        for (int i = 0; i < models.size(); i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(6), dp(6));
            params.leftMargin = dp(3);
            params.rightMargin = dp(3);
            indicator.addView(dot, params);
        }
        updateIndicator(viewPager.getCurrentItem());
    }

    private void updateIndicator(int position) {
        for (int i = 0; i < indicator.getChildCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            // The current page's dot is opaque white and the others are white at about half alpha
            // (0x80).
            dot.setColor(i == position ? Color.WHITE : 0x80FFFFFF);
            indicator.getChildAt(i).setBackground(dot);
        }
    }

    private int dp(int value) {
        // Adds 0.5 before the cast to round: at density 1.5, 6 dp is 9.0 + 0.5, which truncates to
        // 9 px.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    private class BannerPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return models.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // Each call builds a fresh ImageView, so fillBannerItem runs again whenever the pager
            // recreates a page.
            final ImageView itemView = new ImageView(getContext());
            itemView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at click time, so one set after the pages exist still
                    // receives the clicks.
                    if (onItemClickListener != null) {
                        onItemClickListener.onBannerItemClick(BannerLayout.this, itemView,
                                models.get(position), position);
                    }
                }
            });
            // Without an Adapter the page stays an empty ImageView.
            if (adapter != null) {
                adapter.fillBannerItem(BannerLayout.this, itemView, models.get(position), position);
            }
            container.addView(itemView);
            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
