/*
 * Wraps the zoomable picture so that a single tap, caught by the tap listener set in the
 * constructor, switches the related bar and WebView between shown and gone together. The pair
 * comes from setRelatedViews, and until it is called a tap changes nothing.
 */
package com.fennorix.teacher.business.homework.correcthomework;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.fennorix.teacher.business.widget.MZoomImageView;

/**
 * 可缩放的答案图片: zooms and drags as MZoomImageView does; a single tap shows or hides the
 * related views (the question's drag bar and its WebView) so the picture can be seen whole.
 */
public class MZoomImageViewEvent extends MZoomImageView {
    private LinearLayout relatedLayout;
    private WebView relatedWebView;

    public MZoomImageViewEvent(Context context) {
        this(context, null);
    }

    public MZoomImageViewEvent(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnViewTapListener(new OnViewTapListener() {
            @Override
            public void onViewTap(View view, float x, float y) {
                toggleRelatedViews();
            }
        });
    }

    /**
     * The views that a single tap shows or hides together.
     */
    public void setRelatedViews(LinearLayout linearLayout, WebView webView) {
        this.relatedLayout = linearLayout;
        this.relatedWebView = webView;
    }

    private void toggleRelatedViews() {
        // The bar's visibility decides for both views: a shown bar hides both, and any other case
        // shows both, so with no bar set every tap shows the WebView. Example: bar VISIBLE and
        // WebView GONE gives GONE for both, so the two fall back in step.
        int visibility = relatedLayout != null && relatedLayout.getVisibility() == View.VISIBLE
                ? View.GONE : View.VISIBLE;
        if (relatedLayout != null) {
            relatedLayout.setVisibility(visibility);
        }
        if (relatedWebView != null) {
            relatedWebView.setVisibility(visibility);
        }
    }
}
