/*
 * A tab header with three labels and a sliding indicator above a ViewPager of analysis fragments.
 * init inflates the layout and gives ParentAttentionPagerAdapter an empty fragment list.
 * setupWithSubject (three fragments) or setupSingle (one fragment) later fills that same list,
 * sizes the indicator and notifies the adapter. Tapping a tab selects its page, while page
 * scrolling moves the indicator and page selection restyles the tabs. The context must be a
 * FragmentActivity, because its support fragment manager and window manager are used.
 */
package com.fennorix.teacher.business.homework.correcthomework.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nineoldandroids.view.ViewHelper;
import com.nineoldandroids.view.ViewPropertyAnimator;
import com.fennorix.teacher.R;
import com.fennorix.teacher.business.homework.correcthomework.ParentAttentionPagerAdapter;

import java.util.ArrayList;

public class HomeworkAnalysisView extends RelativeLayout implements View.OnClickListener {
	private ViewPager viewPager;
	private ArrayList<Fragment> fragments;
	private ParentAttentionPagerAdapter pagerAdapter;
	private TextView tvAll, tvSubject, tvStudent;
	private View indicator;
	// 获取屏幕宽度
	private int screenWidth;

	// 作业详情
	private HomeWorkAnalysisFragment homeWorkFragment;
	// 按学科
	private SubjectAnalysisFragment subjectFragment;
	// 按学生
	private StudentAnaFragment studentFragment;

	public HomeworkAnalysisView(Context context) {
		super(context);
		init(context);
	}

	public HomeworkAnalysisView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public HomeworkAnalysisView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	private void init(Context context) {
		// The cast throws ClassCastException if the view is inflated with a context that is not a
		// FragmentActivity.
		FragmentActivity parent = (FragmentActivity) context;
		View view = View.inflate(context, R.layout.homework_analysis_view, null);
		viewPager = (ViewPager) view.findViewById(R.id.main_viewpager);
		tvAll = (TextView) view.findViewById(R.id.tv_analysis_all);
		tvSubject = (TextView) view.findViewById(R.id.tv_analysis_subjet);
		tvStudent = (TextView) view.findViewById(R.id.tv_analysis_student);
		indicator = view.findViewById(R.id.main_indicator);
		setupPager(context, parent);
		bindClicks();
		addView(view);
	}

	private void setupPager(Context context, FragmentActivity parent) {
		fragments = new ArrayList<>();
		// The adapter gets the list object that setupWithSubject or setupSingle adds to later, and
		// those methods then call notifyDataSetChanged so the pager sees the new pages.
		pagerAdapter = new ParentAttentionPagerAdapter(parent.getSupportFragmentManager(), fragments);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(new MyOnPageChangeListener());

		// Marks the first tab as selected before any fragment exists.
		updateTabs(0);
		// 得到屏幕宽度
		WindowManager windowManager = ((Activity) context).getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		screenWidth = display.getWidth();
	}

	private void bindClicks() {
		tvSubject.setOnClickListener(this);
		tvAll.setOnClickListener(this);
		tvStudent.setOnClickListener(this);
	}

	private class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			// Moves the indicator by one indicator width per page, plus the fraction scrolled. For
			// example, a 360px indicator with position 1 and offset 0.5 sits at 540px.
			int lightLineTranslationX = (int) (indicator.getWidth() * position + indicator.getWidth() * positionOffset);
			ViewHelper.setTranslationX(indicator, lightLineTranslationX);
		}

		@Override
		public void onPageSelected(int position) {
			updateTabs(position);
		}

		@Override
		public void onPageScrollStateChanged(int state) {

		}
	}

	private void updateTabs(int selectedPosition) {
		styleTab(selectedPosition, 0, tvAll);
		styleTab(selectedPosition, 1, tvSubject);
		styleTab(selectedPosition, 2, tvStudent);
	}

	/**
	 * The selected tab turns theme_main_blue and animates to 1.2x scale; the others return to
	 * black at 1.0x.
	 */
	private void styleTab(int selectedPosition, int position, TextView tabView) {
		int colorSelected = getResources().getColor(R.color.theme_main_blue);
		int colorNormal = getResources().getColor(R.color.black);
		if (selectedPosition == position) {
			tabView.setTextColor(colorSelected);
			ViewPropertyAnimator.animate(tabView).scaleX(1.2f).scaleY(1.2f);
		} else {
			tabView.setTextColor(colorNormal);
			ViewPropertyAnimator.animate(tabView).scaleX(1.0f).scaleY(1.0f);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_analysis_all:
			viewPager.setCurrentItem(0);
			break;
		case R.id.tv_analysis_subjet:
			viewPager.setCurrentItem(1);
			break;
		case R.id.tv_analysis_student:
			viewPager.setCurrentItem(2);
			break;
		}
	}

	/**
	 * Shows all three tabs and gives each fragment the same Bundle, so all three read the same
	 * relId, type and deadlinetime. The fragments are appended to the list and nothing here
	 * removes earlier ones. The indicator gets a third of the screen: 1080px gives 360px.
	 */
	public void setupWithSubject(String relId, String type, boolean deadline) {
		tvAll.setVisibility(View.VISIBLE);
		tvStudent.setVisibility(View.VISIBLE);
		tvSubject.setVisibility(View.VISIBLE);
		Bundle bundle = new Bundle();
		bundle.putString("relId", relId);
		bundle.putString("type", type);
		bundle.putBoolean("deadlinetime", deadline);
		// 作业详情
		homeWorkFragment = new HomeWorkAnalysisFragment();
		homeWorkFragment.setArguments(bundle);
		// 按学科
		subjectFragment = new SubjectAnalysisFragment();
		subjectFragment.setArguments(bundle);
		// 按学生
		studentFragment = new StudentAnaFragment();
		studentFragment.setArguments(bundle);
		fragments.add(homeWorkFragment);
		fragments.add(subjectFragment);
		fragments.add(studentFragment);

		ViewGroup.LayoutParams para = indicator.getLayoutParams();
		para.width = screenWidth / 3;
		indicator.requestLayout();
		pagerAdapter.notifyDataSetChanged();
	}

	/**
	 * Only the first tab stays visible. The indicator width is screenWidth divided by the fragment
	 * count, so after a single call it spans the whole width.
	 */
	public void setupSingle(String relId, String type, boolean deadline) {
		tvAll.setVisibility(View.VISIBLE);
		tvStudent.setVisibility(View.GONE);
		tvSubject.setVisibility(View.GONE);
		Bundle bundle = new Bundle();
		bundle.putString("relId", relId);
		bundle.putString("type", type);
		bundle.putBoolean("deadlinetime", deadline);
		// 作业详情
		homeWorkFragment = new HomeWorkAnalysisFragment();
		homeWorkFragment.setArguments(bundle);
		fragments.add(homeWorkFragment);

		ViewGroup.LayoutParams para = indicator.getLayoutParams();
		para.width = screenWidth / fragments.size();
		indicator.requestLayout();
		pagerAdapter.notifyDataSetChanged();
	}

	/**
	 * Position 0 reloads all three fragments, but only when setupWithSubject has created them;
	 * after setupSingle it reloads nothing. Any other position reloads only the homework fragment,
	 * if it exists.
	 */
	public void refresh(int position) {
		if (position == 0) {
			if (homeWorkFragment != null && subjectFragment != null && studentFragment != null) {
				homeWorkFragment.loadData();
				subjectFragment.loadData();
				studentFragment.loadData();
			}
		} else {
			if (homeWorkFragment != null) {
				homeWorkFragment.loadData();
			}
		}
	}
}
