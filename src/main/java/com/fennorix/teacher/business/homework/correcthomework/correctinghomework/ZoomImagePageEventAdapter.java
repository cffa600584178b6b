/*
 * Shows one zoomable image per ViewPager page, inflating item_zoom_event for each page and loading
 * the picture through LoaderImage with the display options held here. Every page's
 * MZoomImageViewEvent is linked to the LinearLayout and WebView given to the constructor. The
 * pager reports its current page through setPrimaryItem, and rotateImage acts on that page only.
 * Because getItemPosition always answers POSITION_NONE, each notifyDataSetChanged from setImages
 * or clear drops every page and builds them again from the list.
 */
package com.fennorix.teacher.business.homework.correcthomework.correctinghomework;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.fennorix.android.util.ImageUtil;
import com.fennorix.teacher.R;
import com.fennorix.teacher.business.common.bean.ImageUrl;
import com.fennorix.teacher.business.common.http.ResBox;
import com.fennorix.teacher.business.homework.correcthomework.MZoomImageViewEvent;
import com.fennorix.teacher.business.util.LoaderImage;

import java.util.List;

public class ZoomImagePageEventAdapter extends PagerAdapter {
    // 数据
    private List<ImageUrl> images;
    private Context context;
    private LinearLayout linearLayout;
    private WebView webView;
    private LoaderImage loader;
    // 矩阵
    private Matrix matrix;
    /**
     * The page object last passed to setPrimaryItem; it stays null until the pager first calls
     * that method, and rotateImage does nothing while it is null.
     */
    private View primaryView;

    /**
     * A failed load or an empty URI shows banhai_image, and drawable_touming shows while loading.
     * Images are cached in memory and on disk and decoded with power-of-two downsampling in
     * RGB_565, which takes 2 bytes per pixel instead of 4. EXIF orientation is not applied.
     */
    private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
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

    /**
     * The list is kept by reference, so clear() empties the caller's own list, not a copy.
     */
    public ZoomImagePageEventAdapter(Context context, List<ImageUrl> images,LinearLayout linearLayout,WebView webView) {
        this.context = context;
        this.images = images;
        this.linearLayout = linearLayout;
        this.webView = webView;
        loader = new LoaderImage(context);
        loader.setDisplayOptions(displayOptions);
    }

    public void setImages(List<ImageUrl> images){
        this.images = images;
        this.notifyDataSetChanged();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflating with a null root discards the layout's root params; addView below gives the
        // page -1, -1 (MATCH_PARENT) for both sizes instead.
        View convertView = LayoutInflater.from(context).inflate(R.layout.item_zoom_event, null);
        MZoomImageViewEvent view = (MZoomImageViewEvent)convertView.findViewById(R.id.imageView);
        view.setRelatedViews(linearLayout, webView);
        String imgUrl = images.get(position).getUrl();
        // The URL is not loaded as stored: it first goes through ResBox.appCompressResource with
        // 600, and that result is what LoaderImage displays.
        loader.displayDefault(view, ResBox.getInstance().appCompressResource(imgUrl,600));
        convertView.setTag(position);
        container.addView(convertView, -1, -1);
        // The returned view is itself the page key, which is why isViewFromObject can compare by
        // identity.
        return convertView;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        primaryView = (View)object;
    }

    /**
     * Rotates whatever bitmap ImageUtil.getBitmap returns for the current page, so turns add up:
     * two calls with 90 show the picture at 180 degrees, and a 400x300 bitmap becomes 300x400
     * after one. Angles are in degrees, and a null view or bitmap skips the call.
     */
    public void rotateImage(int angle){
        if(primaryView!=null){
            MZoomImageViewEvent imageView = (MZoomImageViewEvent) primaryView.findViewById(R.id.imageView);
            if(imageView!=null){
                Bitmap bitmap = ImageUtil.getBitmap(imageView);
                if(bitmap!=null){
                    // The matrix is created once and reused; setRotate replaces its previous
                    // contents, so an earlier angle does not carry over.
                    if(matrix==null)matrix = new Matrix();
                    matrix.setRotate(angle);
                    Bitmap dstbmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                            bitmap.getHeight(), matrix, true);
                    imageView.setImageBitmap(dstbmp);
                }
            }
        }
    }

    /**
     * Empties the list in place and refreshes; a null list is left alone.
     */
    public void clear(){
        if(images!=null){
            images.clear();
            this.notifyDataSetChanged();
        }
    }


    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    /**
     * The bitmap is cleared before the page is removed, so the destroyed view no longer refers to
     * it. Any exception is caught, and the removal is then skipped.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        try {
            final ImageView view = (ImageView)((View)object).findViewById(R.id.imageView);
            view.setImageBitmap(null);
            container.removeView((View)object);
        } catch (Exception e) {
        }
    }
}
