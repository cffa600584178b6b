/*
 * Hosts the two-tab screen for assigning video homework: a ViewPager holding two fragments and a
 * MagicIndicator tab strip kept in step with it. onCreate sets the layout, builds the pager, then
 * builds the indicator that binds to it. The activity passes itself to the first fragment as its
 * VideoHomeworkInterface. When a homework is chosen there, onHomeworkChosen asks the presenter to
 * collect the video. The presenter then calls back either openArrangeHomework, which opens
 * ArrangeHomeworkActivity with the returned homework id, or showCollectError.
 */
package com.fennorix.teacher.business.homework.videohomework;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Bind;

import com.fennorix.teacher.R;
import com.fennorix.teacher.business.homework.arrangehomework.ArrangeHomeworkActivity;
import com.fennorix.teacher.business.teaching.fragment.homeschoolpass.message.receive.TSchoolNoticeAdapter;
import com.fennorix.teacher.cbusiness.common.base.BaseActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class ArrangeVideoHomeworkActivity extends BaseActivity implements ArrangeVideoHomeworkView, VideoHomeworkInterface {
    private ArrangeVideoHomeworkPresenter presenter;

    @Bind(R.id.vp_video_homework)
    ViewPager mViewPager;

    /**
     * Tab titles, in the same order as buildFragments: index 0 is the homework-explanation video
     * lessons and index 1 the preview video lessons. The static array below is ready before this
     * instance field is initialized.
     */
    private List<String> tabTitleList = Arrays.asList(tabTitles);
    private static final String []tabTitles = {"讲作业微课", "预习微课"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_arrange_video_homework2);
        // The pager is built first because the indicator set up next binds to mViewPager and its
        // adapter.
        initViewPager();
        initMagicIndicator();
    }


    private void initViewPager() {
        presenter = new ArrangeVideoHomeworkPresenter(this);
        // The adapter shows the fragments from buildFragments in list order, so page 0 is
        // HomeworkFineFragment and page 1 is SectionLearningFragment.
        TSchoolNoticeAdapter adapter = new TSchoolNoticeAdapter(getSupportFragmentManager(), mViewPager, buildFragments());
        adapter.finishUpdate(mViewPager);
        mViewPager.setAdapter(adapter);
    }

    private void initMagicIndicator() {
        MagicIndicator magicIndicator = (MagicIndicator) findViewById(R.id.magic_indicator2);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setBackgroundColor(Color.parseColor("#ffffff"));
        // With adjust mode on and getTitleWeight returning 1 for each title, the two titles share
        // the strip's width equally.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tabTitleList == null ? 0 : tabTitleList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int position) {
                SimplePagerTitleView titleView = new SimplePagerTitleView(context);
                titleView.setText(tabTitleList.get(position));
                titleView.setNormalColor(Color.parseColor("#9f9f9f"));
                titleView.setSelectedColor(Color.parseColor("#2b2b2b"));
                titleView.setTextSize(14);
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a title moves the pager to that page, and the binding made at
                        // the end of this method moves the indicator with it.
                        mViewPager.setCurrentItem(position);
                    }
                });
                return titleView;
            }

            @Override
            public float getTitleWeight(Context context, int index) {
                return 1f;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_MATCH_EDGE);
                indicator.setYOffset(UIUtil.dip2px(context, 3));
                // This second setMode replaces MATCH_EDGE, so the line takes the fixed 30 dp width
                // set below. It is 3 dp high with 3 dp corners.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 3));
                indicator.setLineWidth(UIUtil.dip2px(context,30));
                indicator.setRoundRadius(UIUtil.dip2px(context,3));
                indicator.setColors(Color.parseColor("#fcb315"));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Forwards the pager's scroll and page-change events to the indicator, so the highlighted
        // tab follows swipes.
        ViewPagerHelper.bind(magicIndicator, mViewPager);
    }

    @Override
    public void openArrangeHomework(VideoHomeworkFine videoHomeworkFine) {
        // The id arrives as a string and Long.valueOf parses it, so it must be a decimal number.
        ArrangeHomeworkActivity.toArrangeHomework(this, Long.valueOf(videoHomeworkFine.getHomeworkId()));
    }

    @Override
    public void showCollectError() {
        // The message reads: collecting the homework failed, so it cannot be assigned.
        showMessage("收藏作业失败无法布置");
    }

    @Override
    public void onHomeworkChosen(VideoHomeworkFine videoHomeworkFine) {
        // The chosen homework is not opened directly. The presenter first collects it, and only a
        // successful response leads to openArrangeHomework.
        presenter.collectVideoHomework2(videoHomeworkFine);
    }


    private List<Fragment> buildFragments() {
        List<Fragment> fragments = new ArrayList<Fragment>();
        HomeworkFineFragment fineFragment = new HomeworkFineFragment();
        // Only this fragment gets the activity as its listener; the second page is added without
        // one.
        fineFragment.setVideoHomeworkListener(this);
        SectionLearningFragment preLearningFragment = new SectionLearningFragment();
        fragments.add(fineFragment);
        fragments.add(preLearningFragment);
        return fragments;
    }
}
