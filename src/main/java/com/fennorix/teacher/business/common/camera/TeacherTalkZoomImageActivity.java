package com.fennorix.teacher.business.common.camera;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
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
import com.fennorix.teacher.business.widget.MZoomImageView;
import com.fennorix.teacher.business.widget.ZoomViewPager;
import com.fennorix.teacher.cbusiness.common.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class TeacherTalkZoomImageActivity extends BaseActivity implements MZoomImageView.OnViewTapListener {

	private List<String> imageUrls = new ArrayList<String>();
	private LoaderImage imageLoader;
	private int currentIndex = 0;
	private ZoomViewPager viewPager;
	private ZoomAdapter zoomAdapter;
	private TextView indexText;
	/**
	 * Display options: a placeholder on failure or empty uri, a transparent placeholder while
	 * loading, memory and disk caching, and RGB_565 with power-of-two subsampling to keep large
	 * bitmaps small.
	 */
	private DisplayImageOptions dio = new DisplayImageOptions.Builder()
	.showImageOnFail(R.drawable.banhai_image)
	.showImageOnLoading(R.drawable.drawable_touming)
	.showImageForEmptyUri(R.drawable.banhai_image)
	.resetViewBeforeLoading(false)
	.cacheInMemory(true)
	.cacheOnDisk(true)
	.considerExifParams(false)
	.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
	.bitmapConfig(Bitmap.Config.RGB_565)
	.displayer(new SimpleBitmapDisplayer())
	.build();


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
StatusBarUtil.setStatusBar(this);
this.getWindow().setBackgroundDrawable(
				new ColorDrawable(Color.BLACK));
		setContentView(R.layout.activity_zoom_image);
		imageLoader = new LoaderImage(this);
		imageLoader.setDisplayOptions(dio);
		viewPager = (ZoomViewPager) findViewById(R.id.viewPager);
 
		String[] imgs = getIntent().getStringArrayExtra("urls");
		if (imgs != null) {
			for (String url : imgs) {
				if (!(url.startsWith("http") || url.startsWith("file"))) {
					imageUrls.add("file://" + url);
				} else {
					imageUrls.add(url);
				}
			}
		} else {
			String img = getIntent().getStringExtra("url");
			
			if (img != null && !img.startsWith("http") && !img.startsWith("file")) {
				imageUrls.add("file://" + img);
			} else {
				imageUrls.add(img);
			}
		}

		
		zoomAdapter = new ZoomAdapter();

		indexText = (TextView) findViewById(R.id.textView);
		// For a single image no count text is set here.
		if (imageUrls.size() > 1) {
			indexText.setText("1/" + imageUrls.size());
		}

		viewPager.setAdapter(zoomAdapter);

		// 设置页间距
		int marginPx = (int) this.getResources()
				.getDisplayMetrics().density * 10;
		// The cast applies to density alone, so the margin is the truncated density times 10:
		// density 1.5 gives 10 px and 2.75 gives 20 px.
		viewPager.setPageMargin(marginPx);

		// Keep up to three pages on each side of the current one alive, so nearby images are not
		// reloaded on every swipe.
		viewPager.setOffscreenPageLimit(3);

		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				indexText.setText(String.valueOf(position + 1) + "/"
						+ imageUrls.size());
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
		
		// The page listener is registered before this jump, so a non-zero index also updates the
		// label, e.g. index 2 of 5 shows "3/5".
		currentIndex = getIntent().getIntExtra("index", 0);
		
		viewPager.setCurrentItem(currentIndex);


	}

	/**
	 * 图片滑动适配器
	 */
	class ZoomAdapter extends PagerAdapter {

		@Override
		public Object instantiateItem(ViewGroup container, int position) {

			// Each page is a fresh item_zoom view. Returning the view itself makes it the page
			// key, which isViewFromObject compares by identity.
			View view = LayoutInflater.from(TeacherTalkZoomImageActivity.this.getApplicationContext()).inflate(
					R.layout.item_zoom, null);

			MZoomImageView zoom = (MZoomImageView) view
					.findViewById(R.id.imageView);
			imageLoader.displayDefault(zoom, imageUrls.get(position));
			// 添加图片点击监听事件
			zoom.setOnViewTapListener(TeacherTalkZoomImageActivity.this);
			
			// Added at match-parent size so the zoom view fills the page.
			container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			return view;
		}

		@Override
		public int getCount() {

			// One page per collected URL. The single "url" path always yields exactly one page.
			return imageUrls.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {

			return view == object;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Lets go of the page's bitmap when the pager drops it, without recycling it: the memory
			// cache or a placeholder may still share it. Any exception in this block, including
			// removeView's, is ignored.
			try{
			View view = (View) object;
			ImageView loadIV = (ImageView) view.findViewById(R.id.imageView);
			Drawable drawable = loadIV.getDrawable();
			Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
			loadIV.setImageBitmap(null);
			container.removeView((View) object);}catch(Exception e){
				
			}
		}
	}

	/**
	 * 图片点击操作，退出相片查看界面
	 */
	@Override
	public void onViewTap(View view, float x, float y) {
		 
		finish();
	}

}
