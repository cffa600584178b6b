/*
 * Pages zoomable images in a ViewPager, with one inflated item_zoom page per ImageUrl, each loaded
 * through LoaderImage with shared display options. Because getItemPosition returns POSITION_NONE,
 * every setImageUrls or clearImages makes the pager drop and rebuild all its pages. setPrimaryItem
 * records the page in focus, and rotateImage acts on that page, so rotation has an effect only
 * after the pager has set a primary item.
 */
package com.fennorix.teacher.business.homework.correcthomework;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.fennorix.android.util.ImageUtil;
import com.fennorix.teacher.R;
import com.fennorix.teacher.business.common.bean.ImageUrl;
import com.fennorix.teacher.business.common.http.ResBox;
import com.fennorix.teacher.business.util.LoaderImage;
import com.fennorix.teacher.business.widget.MZoomImageView;

import java.util.List;

public class ZoomImagePageAdapter extends PagerAdapter {

    private Context context;
    private LoaderImage imageLoader;
    private DisplayImageOptions displayOptions;
    /**
     * Holds the caller's list itself, not a copy, so clearImages empties that same list.
     */
    private List<ImageUrl> imageUrls;
    /**
     * The page most recently made primary by the ViewPager; it stays null until then.
     */
    private View primaryView;
    private Matrix matrix;

    public ZoomImagePageAdapter(Context context, List<ImageUrl> images) {
        // Placeholder drawables cover failed, loading and empty URLs, and images are cached in
        // memory and on disk. Decoding downsamples by powers of two and uses RGB_565, which takes
        // 2 bytes per pixel instead of 4, to keep large photos small in memory.
        displayOptions = new DisplayImageOptions.Builder()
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
        this.context = context;
        this.imageUrls = images;
        imageLoader = new LoaderImage(context);
        imageLoader.setDisplayOptions(displayOptions);
    }

    public void setImageUrls(List<ImageUrl> urls) {
        this.imageUrls = urls;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return imageUrls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        try {
            // Clearing the bitmap before removing the page drops the page's reference to the
            // decoded image.
            ImageView imageView = (ImageView) ((View) object).findViewById(R.id.imageView);
            imageView.setImageBitmap(null);
            container.removeView((View) object);
        } catch (Exception e) {
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated with no parent, then added with MATCH_PARENT width and height so that each page
        // fills the pager; the returned view is the key that isViewFromObject compares.
        View view = LayoutInflater.from(context).inflate(R.layout.item_zoom, null);
        MZoomImageView imageView = (MZoomImageView) view.findViewById(R.id.imageView);
        // The URL is passed through ResBox.appCompressResource with 600 before loading.
        String url = ResBox.getInstance().appCompressResource(imageUrls.get(position).getUrl(), 600);
        imageLoader.displayDefault(imageView, url);
        view.setTag(position);
        container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return view;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        this.primaryView = (View) object;
    }

    /**
     * Does nothing until a primary page with a decoded bitmap exists. setRotate resets the reused
     * matrix on each call, so degree is applied to the bitmap currently shown, and createBitmap
     * makes a rotated copy that replaces it; the matrix keeps no running angle.
     */
    public void rotateImage(int degree) {
        if (primaryView == null)
            return;

        MZoomImageView imageView = (MZoomImageView) primaryView.findViewById(R.id.imageView);
        if (imageView == null)
            return;

        Bitmap bitmap = ImageUtil.getBitmap(imageView);
        if (bitmap != null) {
            if (matrix == null)
                matrix = new Matrix();
            matrix.setRotate(degree);
            Bitmap bitmap1 = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            imageView.setImageBitmap(bitmap1);
        }
    }

    public void clearImages() {
        if (imageUrls != null) {
            imageUrls.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * POSITION_NONE tells the ViewPager that no existing page is still valid, so
     * notifyDataSetChanged destroys and re-creates every page instead of keeping stale ones.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
