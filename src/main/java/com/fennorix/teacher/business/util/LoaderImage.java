/*
 * Wraps the shared Universal Image Loader singleton to show remote images in views, and offers
 * preset DisplayImageOptions that differ mainly in placeholder drawable, loading delay, caching
 * and pixel format. An instance holds a context, an optional target width and height, and its own
 * options. The display methods pass a URL and a view to ImageLoader, and the inner listeners then
 * post-process the bitmap and record failures. A static list of failed URLs is shared by all
 * instances: display and displayWithListener skip any URL in it. A view's tag remembers the last
 * URL requested, so a repeat request for the same URL is ignored.
 */
package com.fennorix.teacher.business.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.ThumbnailUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.fennorix.android.util.DisplayUtil;
import com.fennorix.android.util.Log;
import com.fennorix.android.widget.UserHeadImage;
import com.fennorix.teacher.R;
import com.fennorix.teacher.business.PsdApplication;

import java.util.ArrayList;
import java.util.List;

public class LoaderImage {
	/**
	 * 加载失败的地址，之后不再重复加载
	 */
	private static List<String> failedUrls = null;
	/**
	 * Created lazily by getInstance and null until the first call.
	 */
	private static LoaderImage instance;
	/**
	 * Most presets below share this shape: one drawable for loading, empty URI and failure, a 100
	 * ms delay before loading starts, memory and disk caching, EXIF orientation ignored, decoding
	 * subsampled by powers of two, and RGB_565 pixels at 2 bytes each with no alpha.
	 */
	public static DisplayImageOptions listPlaceholderOptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.pic_list_right_placeholder)
			.showImageForEmptyUri(R.drawable.pic_list_right_placeholder)
			.showImageOnFail(R.drawable.pic_list_right_placeholder)
			.resetViewBeforeLoading(false)
			.delayBeforeLoading(100)
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.considerExifParams(false)
			.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.displayer(new SimpleBitmapDisplayer())
			.build();

	/**
	 * Same settings as listPlaceholderOptions; only the placeholder drawable differs.
	 */
	public static DisplayImageOptions newsListOptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.newslist_activity_jplaceholder)
			.showImageForEmptyUri(R.drawable.newslist_activity_jplaceholder)
			.showImageOnFail(R.drawable.newslist_activity_jplaceholder)
			.resetViewBeforeLoading(false)
			.delayBeforeLoading(100)
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.considerExifParams(false)
			.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.displayer(new SimpleBitmapDisplayer())
			.build();

	public static DisplayImageOptions bannerOptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.banner_placoholder)
			.showImageForEmptyUri(R.drawable.banner_placoholder)
			.showImageOnFail(R.drawable.banner_placoholder)
			.resetViewBeforeLoading(false)
			.delayBeforeLoading(100)
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.considerExifParams(false)
			.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.displayer(new SimpleBitmapDisplayer())
			.build();

	/**
	 * getInstance builds the shared instance with these options; apart from the banhai_image
	 * drawable they follow the common shape.
	 */
	public static DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.banhai_image)
                                                                                        .showImageForEmptyUri(R.drawable.banhai_image)
                                                                                        .showImageOnFail(R.drawable.banhai_image)
                                                                                        .resetViewBeforeLoading(false)
                                                                                        .delayBeforeLoading(100)
                                                                                        .cacheInMemory(true)
                                                                                        .cacheOnDisk(true)
                                                                                        .considerExifParams(false)
                                                                                        .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                                                                                        .bitmapConfig(Bitmap.Config.RGB_565)
                                                                                        .displayer(new SimpleBitmapDisplayer())
                                                                                        .build();

	/**
	 * Like defaultOptions, but loaded images are drawn through RoundedBitmapDisplayer with a
	 * corner radius of 20 pixels.
	 */
	public static DisplayImageOptions roundedOptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.banhai_image)
			.showImageForEmptyUri(R.drawable.banhai_image)
			.showImageOnFail(R.drawable.banhai_image)
			.resetViewBeforeLoading(false)
			.delayBeforeLoading(100)
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.considerExifParams(false)
			.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.displayer(new RoundedBitmapDisplayer(20))
			.build();

	public static DisplayImageOptions medalOptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.ic_medal_default)
			.showImageForEmptyUri(R.drawable.ic_medal_default)
			.showImageOnFail(R.drawable.ic_medal_default)
			.resetViewBeforeLoading(false)
			.delayBeforeLoading(100)
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.considerExifParams(false)
			.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.displayer(new SimpleBitmapDisplayer())
			.build();

	public static DisplayImageOptions activityBgOptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.activity_bg_default)
			.showImageForEmptyUri(R.drawable.activity_bg_default)
			.showImageOnFail(R.drawable.activity_bg_default)
			.resetViewBeforeLoading(false)
			.delayBeforeLoading(100)
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.considerExifParams(false)
			.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.displayer(new SimpleBitmapDisplayer())
			.build();

	/**
	 * Matches defaultOptions field for field.
	 */
	public static DisplayImageOptions sampleOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.banhai_image)
            .showImageForEmptyUri(R.drawable.banhai_image)
            .showImageOnFail(R.drawable.banhai_image)
            .resetViewBeforeLoading(false)
            .delayBeforeLoading(100)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .considerExifParams(false)
            .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .displayer(new SimpleBitmapDisplayer())
            .build();

	/**
	 * Avatar preset: it waits 1000 ms before loading and decodes to ARGB_8888, at 4 bytes per
	 * pixel with alpha kept, which is twice the memory per image of RGB_565.
	 */
	public static DisplayImageOptions userAvatarOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.def_user)
            .showImageForEmptyUri(R.drawable.def_user)
            .showImageOnFail(R.drawable.def_user)
            .resetViewBeforeLoading(false)
            .delayBeforeLoading(1000)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .considerExifParams(false)
            .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
            .bitmapConfig(Bitmap.Config.ARGB_8888)
            .displayer(new SimpleBitmapDisplayer())
            .build();

	/**
	 * Same settings as userAvatarOptions, with a different default drawable.
	 */
	public static DisplayImageOptions studentPerformanceOptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.img_student_performance_default)
			.showImageForEmptyUri(R.drawable.img_student_performance_default)
			.showImageOnFail(R.drawable.img_student_performance_default)
			.resetViewBeforeLoading(false)
			.delayBeforeLoading(1000)
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.considerExifParams(false)
			.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
			.bitmapConfig(Bitmap.Config.ARGB_8888)
			.displayer(new SimpleBitmapDisplayer())
			.build();
	
	/**
	 * 50 ms delay and memory cache only; nothing is written to disk, so an image evicted from
	 * memory is downloaded again.
	 */
	public static DisplayImageOptions classHeadOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.ic_class_head)
            .showImageForEmptyUri(R.drawable.ic_class_head)
            .showImageOnFail(R.drawable.ic_class_head)
            .resetViewBeforeLoading(false)
            .delayBeforeLoading(50)
            .cacheInMemory(true)
            .cacheOnDisk(false)
            .considerExifParams(false)
            .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
            .bitmapConfig(Bitmap.Config.ARGB_8888)
            .displayer(new SimpleBitmapDisplayer())
            .build();

	/**
	 * Same as userAvatarOptions except that disk caching is off.
	 */
	public static DisplayImageOptions userAvatarNoDiskOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.def_user)
            .showImageForEmptyUri(R.drawable.def_user)
            .showImageOnFail(R.drawable.def_user)
            .resetViewBeforeLoading(false)
            .delayBeforeLoading(1000)
            .cacheInMemory(true)
            .cacheOnDisk(false)
            .considerExifParams(false)
            .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
            .bitmapConfig(Bitmap.Config.ARGB_8888)
            .displayer(new SimpleBitmapDisplayer())
            .build();

	/**
	 * 100 ms delay like the list presets, but decoded to ARGB_8888 so transparency is kept.
	 */
	public static DisplayImageOptions readingBgOptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.bg_reading_def)
			.showImageForEmptyUri(R.drawable.bg_reading_def)
			.showImageOnFail(R.drawable.bg_reading_def)
			.resetViewBeforeLoading(false)
			.delayBeforeLoading(100)
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.considerExifParams(false)
			.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
			.bitmapConfig(Bitmap.Config.ARGB_8888)
			.displayer(new SimpleBitmapDisplayer())
			.build();

	/**
	 * Uses the same default avatar drawable as userAvatarOptions, but with the 100 ms delay and
	 * RGB_565.
	 */
	public static DisplayImageOptions userOptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.def_user)
			.showImageForEmptyUri(R.drawable.def_user)
			.showImageOnFail(R.drawable.def_user)
			.resetViewBeforeLoading(false)
			.delayBeforeLoading(100)
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.considerExifParams(false)
			.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.displayer(new SimpleBitmapDisplayer())
			.build();

	/**
	 * Both memory and disk caching are off, so every display downloads and decodes the image
	 * again.
	 */
	public static DisplayImageOptions userNoCacheOptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.def_user)
			.showImageForEmptyUri(R.drawable.def_user)
			.showImageOnFail(R.drawable.def_user)
			.resetViewBeforeLoading(false)
			.delayBeforeLoading(100)
			.cacheInMemory(false)
			.cacheOnDisk(false)
			.considerExifParams(false)
			.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.displayer(new SimpleBitmapDisplayer())
			.build();

	/**
	 * 占位和图片下载失败icon不同，同时图片为空显示图标
	 */
	public static DisplayImageOptions teacherResourceOptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.pic_list_right_placeholder)
			.showImageForEmptyUri(R.drawable.ic_teacher_resource_null)
			.showImageOnFail(R.drawable.ic_teacher_resource_null)
			.resetViewBeforeLoading(false)
			.delayBeforeLoading(100)
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.considerExifParams(false)
			.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.displayer(new SimpleBitmapDisplayer())
			.build();


	/**
	 * The listeners use it for dp conversion and to build BitmapDrawable backgrounds, so it must
	 * be non-null when a load completes on a view that is not an ImageView.
	 */
	private Context context = null;
	/**
	 * Target size read by the listeners when a load finishes. DefImageLoadingListener crops only
	 * when both width and height are non-zero, and the one- and two-argument constructors leave
	 * both at 0.
	 */
	private int width = 0;
	/**
	 * HomeWorkImageLoadingListener also rewrites this field after each load, and later loads on
	 * the same instance then crop to the new height.
	 */
	private int height;
	/**
	 * Options used by displayWithListener, displayDefault, displayUsingDisplayOptions and
	 * loadBitmap; constructors or setDisplayOptions can replace them. display() does not read this
	 * field.
	 */
	private DisplayImageOptions displayOptions = new DisplayImageOptions
            					.Builder()
            					.showImageOnLoading(R.drawable.banhai_image)
            					.showImageForEmptyUri(R.drawable.banhai_image)
            					.showImageOnFail(R.drawable.banhai_image)
            					.resetViewBeforeLoading(false)
            					.delayBeforeLoading(100)
            					.cacheInMemory(true)
            					.cacheOnDisk(true)
            					.considerExifParams(false)
            					.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
            					.bitmapConfig(Bitmap.Config.RGB_565)
            					.displayer(new SimpleBitmapDisplayer())
            					.build();

	/**
	 * Instance preset with a 50 ms delay and no memory or disk caching.
	 */
	public  DisplayImageOptions quickOptions = new DisplayImageOptions
            .Builder()
            .showImageOnLoading(R.drawable.banhai_image)
            .showImageForEmptyUri(R.drawable.banhai_image)
            .showImageOnFail(R.drawable.banhai_image)
            .resetViewBeforeLoading(false)
            .delayBeforeLoading(50)
            .cacheInMemory(false)
            .cacheOnDisk(false)
            .considerExifParams(false)
            .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .displayer(new SimpleBitmapDisplayer())
            .build();

	/**
	 * The only options display() uses. The constructors and setDisplayOptions never change it, so
	 * display() always shows banhai_image for loading, an empty URL and failure.
	 */
	private DisplayImageOptions defaultUriOptions = new DisplayImageOptions
            .Builder()
            .showImageOnLoading(R.drawable.banhai_image)
            .showImageForEmptyUri(R.drawable.banhai_image)
            .showImageOnFail(R.drawable.banhai_image)
            .resetViewBeforeLoading(false)
            .delayBeforeLoading(100)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .considerExifParams(false)
            .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .displayer(new SimpleBitmapDisplayer())
            .build();


	/**
	 * Only affects calls made afterwards; requests already handed to ImageLoader keep the options
	 * they were given.
	 */
	public void setDisplayOptions(DisplayImageOptions displayOptions) {
		this.displayOptions = displayOptions;
	}

	/**
	 * Takes height before width. The first instance built creates the static failed-URL list, and
	 * every later instance reuses it.
	 */
	public LoaderImage(Context context, int heigth, int width) {
		this.context = context;
		this.width = width;
		this.height = heigth;
		if (failedUrls == null)
			failedUrls = new ArrayList<String>();
	}

	/**
	 * Width and height of 0 turn off cropping in DefImageLoadingListener.
	 */
	public LoaderImage(Context context) {
		this(context,0,0);
	}

	/**
	 * Goes through the one-argument constructor first, so the failed-URL list exists before size
	 * and options are overwritten.
	 */
	public LoaderImage(Context context, int heigth, int width, DisplayImageOptions displayOptions) {
		this(context);
		this.width = width;
		this.height = heigth;
		this.displayOptions = displayOptions;
	}

	/**
	 * Size stays 0, so loaded bitmaps are shown uncropped.
	 */
	public LoaderImage(Context context, DisplayImageOptions displayOptions) {
		this(context);
		this.displayOptions = displayOptions;
	}

	/**
	 * Double-checked creation under the class lock. The shared instance uses the application
	 * context and defaultOptions, with width and height 0.
	 */
	public static LoaderImage getInstance() {
		if (instance == null) {
			synchronized (LoaderImage.class) {
				if (instance == null)
					instance = new LoaderImage(PsdApplication.getInstance().getApplicationContext(), defaultOptions);
			}
		}
		return instance;
	}

	/**
	 * Does nothing when the view is null. If the view's tag already equals url, the view is left
	 * alone, so a recycled row bound to the same URL is not reloaded. The tag must be null or a
	 * String, otherwise the cast throws ClassCastException.
	 */
	public void displayWithListener(ImageView imageView, String url, ImageLoadingListener imageLoadingListener) {
		if (imageView != null) {
			String innerUrl = (String) imageView.getTag();
			if (innerUrl == null || ! innerUrl.equals(url))  {
				// A URL that failed before is not requested again. Only a UserHeadImage is
				// blanked, other views keep whatever they show, and the tag is set so repeat calls
				// return early.
				if (failedUrls.contains(url)) {
					if (imageView instanceof UserHeadImage)
						imageView.setImageBitmap(null);
					imageView.setTag(url);
			    } else {
			    	// The tag is set before the request starts, so a second call with the same URL
			    	// while this one is still loading is ignored.
			    	imageView.setTag(url);
				    // Passing false tells the library not to read the view's measured size when it
				    // picks the decode size.
				    ImageLoader.getInstance().displayImage(url,
						    new ImageViewAware(imageView, false),
						    displayOptions, imageLoadingListener);
			    }
			}
		} 
	}
	
	/**
	 * Same tag and failed-URL flow as displayWithListener, but it logs a null view and always
	 * loads with defaultUriOptions and a new DefImageLoadingListener, so this instance's width and
	 * height control cropping.
	 */
	public void display(ImageView imageView, String url) {
		if (imageView == null) {
			Log.e("LoaderImage", " ImageView控件为null:" + url);
		} else {
			String innerUrl = (String) imageView.getTag();
			if (innerUrl == null || ! innerUrl.equals(url))  {
				if (failedUrls.contains(url)) {
					if (imageView instanceof UserHeadImage)
						imageView.setImageBitmap(null);
					imageView.setTag(url);
			    } else {
			    	imageView.setTag(url);
				    ImageLoader.getInstance().displayImage(url, 
				    		new ImageViewAware(imageView, false),
				    		defaultUriOptions, 
				    		new DefImageLoadingListener());
			    }					
			}
		} 
	}

	/**
	 * No tag or failed-URL check: every call starts a request, even for a URL that failed before,
	 * and each new failure adds that URL to the list again.
	 */
	public void displayDefault(ImageView imageView, String url) {
		ImageLoader.getInstance().displayImage(url,
				new ImageViewAware(imageView, false),
				displayOptions, new DefImageLoadingListener());
	}

	/**
	 * Same as displayDefault but with the caller's listener, so failures reach the failed-URL list
	 * only if that listener adds them.
	 */
	public void displayUsingDisplayOptions(ImageView imageView, String url, ImageLoadingListener imageLoadingListener) {
		ImageLoader.getInstance().displayImage(url,
				new ImageViewAware(imageView,false),
				displayOptions, imageLoadingListener);
	}

	/**
	 * Uses the options passed per call instead of this instance's displayOptions; there are no tag
	 * or failed-URL checks.
	 */
	public void displayWithOptions(ImageView imageView, String url, DisplayImageOptions options) {
		ImageLoader.getInstance().displayImage(url,
				new ImageViewAware(imageView, false),
				options, new DefImageLoadingListener());
	}
	
	/**
	 * Runs the tag and failed-URL checks with displayOptions, then crops and records failures
	 * through DefImageLoadingListener.
	 */
	public void displayWithDefaultListener(ImageView imageView, String url) {
		displayWithListener(imageView, url, new DefImageLoadingListener());
	}
	
	/**
	 * Synchronous: the calling thread waits until the image is loaded and decoded with
	 * displayOptions. The failed-URL list is not consulted.
	 */
	public Bitmap loadBitmap(String url) {
		return ImageLoader.getInstance().loadImageSync(url, displayOptions);
	}

	/**
	 * Clears the loader's memory and disk caches but keeps the failed-URL list, so URLs in it are
	 * still skipped by display and displayWithListener.
	 */
	public static void clearCache() {
		ImageLoader.getInstance().clearMemoryCache();
		ImageLoader.getInstance().clearDiskCache();
	}
	
	/**
	 * An inner class, so it reads the width, height and context of the LoaderImage that created it
	 * when each callback runs, not when the request was made.
	 */
	private class DefImageLoadingListener implements ImageLoadingListener {

		@Override
		public void onLoadingStarted(String imageUri, View view) {
			
		}

		@Override
		public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            // Only a UserHeadImage is blanked and tagged with the failed URL; other views keep the
            // failure drawable set by the options.
            if (view instanceof UserHeadImage) {
                ((UserHeadImage) view).setImageBitmap(null);
                view.setTag(imageUri);
            }

			// Appended with no duplicate check, so a URL that fails through several unchecked
			// calls appears several times; contains() still finds it.
			failedUrls.add(imageUri);
		}

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			// Crops only when both sizes are non-zero. extractThumbnail scales and centre-crops: a
			// 400x300 bitmap with width 100 and height 100 becomes 100x100 cut from the middle.
			if (height != 0 && width != 0) {
				loadedImage = ThumbnailUtils.extractThumbnail(loadedImage, width, height);
			}
			// The bitmap is set here directly and replaces what the displayer drew; a view that is
			// not an ImageView gets it as its background instead.
			if (view instanceof ImageView) {
				((ImageView) view).setImageBitmap(loadedImage);
			} else {
				view.setBackgroundDrawable(new BitmapDrawable(context.getResources(), loadedImage));
			}
		}

		@Override
		public void onLoadingCancelled(String imageUri, View view) {
			
		}
		
	}

	/**
	 * Sizes the view to the image's aspect ratio at this instance's width. The view's parent must
	 * accept LinearLayout.LayoutParams.
	 */
	private class HomeWorkImageLoadingListener implements ImageLoadingListener{
		@Override
		public void onLoadingStarted(String imageUri, View view) {
			// While loading, the view becomes a width x width square with a 10 dp top margin.
			LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(width,width);
			linearParams.topMargin = DisplayUtil.dpToPx(context,10);
			view.setLayoutParams(linearParams);

		}

		@Override
		public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
			// Only records the URL; the view keeps the failure drawable from the options.
			failedUrls.add(imageUri);
		}

		/**
		 * Keeps the image's aspect ratio at the fixed width: width 300 and a 600x400 bitmap give
		 * height 300*400/600 = 200, using integer division. The result is written to the shared
		 * height field.
		 */
		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
			// 按宽度等比计算高度
			if (width != 0)
				height = width * bitmap.getHeight() / bitmap.getWidth();
			// When width is 0, height keeps its old value, and cropping runs only if both values
			// are non-zero.
			if (height != 0 && width != 0) {
				bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height);
			}
			if (view instanceof ImageView) {
				// New params replace the square ones set in onLoadingStarted, so the 10 dp top
				// margin becomes a 10 dp bottom margin.
				LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(width,height);
				linearParams.bottomMargin = DisplayUtil.dpToPx(context,10);
				view.setLayoutParams(linearParams);
				((ImageView) view).setImageBitmap(bitmap);
			} else {
				view.setBackgroundDrawable(new BitmapDrawable(context.getResources(), bitmap));
			}
		}

		@Override
		public void onLoadingCancelled(String imageUri, View view) {

		}
	}
}
