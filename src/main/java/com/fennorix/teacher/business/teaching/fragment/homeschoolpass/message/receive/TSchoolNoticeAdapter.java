/*
 * Pages over a fixed list of fragments by adding each fragment without a container and then
 * putting its view straight into the pager, so the page key is the fragment's own view. The
 * constructor makes the adapter both the pager's adapter and its page-change listener.
 * instantiateItem forces the add transaction to run at once, because the fragment's view must
 * exist before it can be attached. On each page selection the adapter pauses the fragment it last
 * showed and resumes the new one, tracks that position, and forwards scroll, selection and state
 * events to an external listener when one is set.
 */
package com.fennorix.teacher.business.teaching.fragment.homeschoolpass.message.receive;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class TSchoolNoticeAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener {

	private List<Fragment>	fragments;
	private FragmentManager fragmentManager;
	private ViewPager       viewPager;
	/**
	 * Index of the fragment last reported by onPageSelected; it starts at 0, so the first
	 * selection pauses fragment 0.
	 */
	private int currentPosition = 0;
	private OnExtraPageChangeListener pageChangeListener;

	public TSchoolNoticeAdapter(FragmentManager fm, ViewPager viewPager, List<Fragment> fragments) {
		this.fragments = fragments;
		this.fragmentManager = fm;
		this.viewPager = viewPager;
		// The adapter registers itself here, so callers only construct it and must not set another
		// adapter or listener on this pager.
		this.viewPager.setAdapter(this);
		this.viewPager.setOnPageChangeListener(this);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object o) {
		// instantiateItem returns the fragment's view, so identity comparison is enough to match a
		// page to its view.
		return view == o;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Only the view is detached; the fragment stays added, so a later instantiateItem skips
		// the transaction and reuses the same view.
		container.removeView(fragments.get(position).getView());
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {

		Fragment fragment = fragments.get(position);
		if (!fragment.isAdded()) {
			FragmentTransaction ft = fragmentManager.beginTransaction();
			// The fragment is added with no container id, tagged by its class simple name, so the
			// manager never places its view; this adapter does.
			ft.add(fragment, fragment.getClass().getSimpleName());
			ft.commit();
			/**
			 * 在用FragmentTransaction.commit()方法提交FragmentTransaction对象后
			 * 会在进程的主线程中，用异步的方式来执行。
			 * 如果想要立即执行这个等待中的操作，就要调用这个方法（只能在主线程中调用）。
			 * 要注意的是，所有的回调和相关的行为都会在这个调用中被执行完成，因此要仔细确认这个方法的调用位置。
			 */
			fragmentManager.executePendingTransactions();
		}

		// A view that still has a parent cannot be added again, so it is attached only when
		// detached, e.g. after destroyItem removed it.
		if (fragment.getView().getParent() == null) {
			container.addView(fragment.getView());
		}

		return fragment.getView();
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if (pageChangeListener != null) {
			pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position) {

		fragments.get(currentPosition).onPause();// 隐藏上个Fragment

		// A fragment whose page has not been instantiated yet is not added, so it is not resumed
		// here.
		if (fragments.get(position).isAdded()) {
			fragments.get(position).onResume();// 显示当前Fragment
		}

		currentPosition = position;

		if (pageChangeListener != null) {
			pageChangeListener.onPageSelected(position);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (pageChangeListener != null) {
			pageChangeListener.onPageScrollStateChanged(state);
		}
	}


	/**
	 * 对外的PageChange监听器
	 */
	public interface OnExtraPageChangeListener {

		void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

		void onPageSelected(int position);

		void onPageScrollStateChanged(int state);
	}
}
