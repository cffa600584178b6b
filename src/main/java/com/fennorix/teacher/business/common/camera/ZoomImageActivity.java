/*
 * Shows a set of images full screen, one per page, with a swipe pager and an "n/total" text
 * indicator. onCreate reads the intent, turns each entry into a URI in urls and sets ZoomAdapter
 * on the pager. Each page is a LoadingPage whose requestData loads the bitmap and whose success
 * view is a zoomable image. Tapping that image closes the activity through onViewTap.
 */
package com.fennorix.teacher.business.common.camera;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.fennorix.teacher.R;
import com.fennorix.teacher.business.util.LoaderImage;
import com.fennorix.teacher.business.util.StatusBarUtil;
import com.fennorix.teacher.business.widget.LoadingPage;
import com.fennorix.teacher.business.widget.MZoomImageView;
import com.fennorix.teacher.business.widget.ZoomViewPager;
import com.fennorix.teacher.cbusiness.common.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class ZoomImageActivity extends BaseActivity implements MZoomImageView.OnViewTapListener {
	/**
	 * One entry per page, in page order; ZoomAdapter reads it by position and the indicator uses
	 * its size as the total.
	 */
	private List<String> urls = new ArrayList<String>();
	private ZoomViewPager viewPager;
	private ZoomAdapter adapter;
	private TextView indicator;
	private LoaderImage imageLoader;
	/**
	 * Page to open first, taken from the "index" extra; it defaults to 0.
	 */
	private int currentIndex = 0;

	/**
	 * Passed unchanged, together with the position, to every LoadingPage.
	 */
	private String[] imageArrays;
	private LoadingPage loadingPage;

	private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder().showImageOnFail(R.drawable.banhai_image) 				// 连接错误的情况顯示的默认image
			.showImageOnLoading(R.drawable.drawable_touming) 				// 在圖片加載過程中顯示的image
			.showImageForEmptyUri(R.drawable.banhai_image) 					// 當uri是空的情況下顯示的默認image
			.resetViewBeforeLoading(false)
			.cacheInMemory(true) 											// 是否将image加载到内存中
			.cacheOnDisk(true) 												// 是否将image加载到SD卡中
			.considerExifParams(false)
			.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
			.bitmapConfig(Bitmap.Config.RGB_565) 							// 每个像素占用2个字节
			.displayer(new SimpleBitmapDisplayer())
			.build(); 

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		StatusBarUtil.setStatusBar(this);
		// Black window background shows behind images and in the gaps between pages.
		getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.BLACK));
		setContentView(R.layout.activity_zoom_image);
		imageLoader = new LoaderImage(this);
		imageLoader.setDisplayOptions(displayOptions);
		viewPager = (ZoomViewPager) findViewById(R.id.viewPager);

		imageArrays = getIntent().getStringArrayExtra("strarrays");

		String[] strs = getIntent().getStringArrayExtra("urls");
		if (strs != null) {
			for (String str : strs) {
				if (str.startsWith("http") || str.startsWith("file")) {
					urls.add(str);
				} else {
					urls.add("file://" + str);
				}

			}

		} else {
			// A missing single url still adds one null entry, so this branch always gives one
			// page; an empty "urls" array gives zero pages.
			String str = getIntent().getStringExtra("url");
			if (str != null && (!str.startsWith("http")) && (!str.startsWith("file"))) {
				str = "file://" + str;
			}
			urls.add(str);

		}

		adapter = new ZoomAdapter();
		indicator = (TextView) findViewById(R.id.textView);
		//如果只有一张图片,则不显示文字.
		if(urls.size()>1) {
			indicator.setText("1" + "/" + urls.size());
		}

		viewPager.setAdapter(adapter);
		//设置页面间隙
		viewPager.setPageMargin((int) getResources().getDisplayMetrics().density * 10);
		//设置预加载
		viewPager.setOffscreenPageLimit(3);
		//设置界面改变监听器
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// position is zero-based, so the third of five pages shows "3/5".
				indicator.setText(String.valueOf(position + 1) + "/" + urls.size());
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});

		currentIndex = getIntent().getIntExtra("index", 0);
		viewPager.setCurrentItem(currentIndex);
	}

	@Override
	public void onViewTap(View view, float x, float y) {
		// The listener is set on each page's image in createSuccessView2, so a tap on any image
		// closes the viewer.
		this.finish();
	}

	class ZoomAdapter extends PagerAdapter {

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			try {
				// object is the LoadingPage returned by instantiateItem. If the lookup or either
				// cast throws, the exception is swallowed and removeView is not reached.
				ImageView imageIV = (ImageView) ((View) object).findViewById(R.id.imageView);
				BitmapDrawable bd = (BitmapDrawable) imageIV.getDrawable();
				Bitmap b = bd.getBitmap();
				// Only the view's reference is cleared: the loader's memory cache or a placeholder may
				// share the bitmap, so it is not recycled.
				imageIV.setImageBitmap(null);
				container.removeView((View) object);
			} catch (Exception e) {
			}
		}

		@Override
		public int getCount() {
			return urls.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the page view itself as the key, so identity is the match.
			return view == object;

		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			// Created once per page; position is final so both overrides load and show the same
			// entry of urls.
			loadingPage = new LoadingPage(ZoomImageActivity.this, imageArrays, position) {
				@Override
				protected Object requestData() {
					return imageLoader.loadBitmap(urls.get(position));
				}

				@Override
				protected View createSuccessView2() {
					View view = null;
					view = LayoutInflater.from(ZoomImageActivity.this.getApplicationContext()).inflate(R.layout.item_zoom, null);
					MZoomImageView imageView = (MZoomImageView) view.findViewById(R.id.imageView);

					// The image is loaded into the zoom view through the loader, which uses the
					// activity's displayOptions.
					imageLoader.displayDefault(imageView, urls.get(position));
					imageView.setOnViewTapListener(ZoomImageActivity.this);
					return view;
				}
			};

			// Returned as the page key that isViewFromObject compares and destroyItem later
			// removes.
			container.addView(loadingPage, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			return loadingPage;
		}
	}
}
