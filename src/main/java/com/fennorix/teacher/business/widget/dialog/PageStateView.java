/*
 * Overlays a page with one of several state screens: loading, error, network error and three kinds
 * of empty, stacked as full-size children of one FrameLayout. The constructor inflates all of them
 * once, choosing the error layout by a style attribute, then shows loading. Each public show
 * method sets the state field and calls refreshVisibility, which hides every child and reveals the
 * one for that state, while success hides the whole container. Retry taps on the error screens and
 * taps on the unfinished-empty screen go to listeners that may be set at any time after
 * construction.
 */
package com.fennorix.teacher.business.widget.dialog;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennorix.teacher.R;

public class PageStateView extends FrameLayout {

    enum PageState {
        STATE_LOADING,
        STATE_EMPTY,
        STATE_ERROR,
        STATE_NETERROR,
        STATE_SUCCESS,
        STATE_EMPTY_NEW,
        STATE_EMPTY_UNFINISHED
    }

    /**
     * Only the show methods change this, and each follows it with refreshVisibility so the
     * children match it.
     */
    private PageState state = PageState.STATE_LOADING;
    private View loadingView;
    private View errorView;
    private View emptyView;
    private View networkErrorView;
    private View emptyNewView;
    /**
     * Non-null only while the loading screen is shown; stopLoading stops the animation and clears
     * this field.
     */
    private AnimationDrawable loadingAnimation;
    private Context context;
    /**
     * Values of the first attribute in disply_style: 0 uses the error layout with a retry button
     * wired to btnClickListener, and 1 uses the animation-style error layout with no click handler
     * attached.
     */
    private final int styleDefault=0;
    private final int styleAnimation=1;
    private OnBtnClickListener btnClickListener;
    private OnUnfinishedEmptyClickListener unfinishedEmptyClickListener;
    private TextView emptyUnfinishedText;
    private View emptyUnfinishedView;
    public PageStateView(Context context, AttributeSet attrs,
                         int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray arr =context.obtainStyledAttributes(attrs, R.styleable.disply_style);
        // Reads the style at index 0 with a default of 0, so a view built from code with null
        // attrs gets the default style.
        int style = arr.getInt(0,0);
        this.context=context;
        setupViews(style);
    }

    public PageStateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PageStateView(Context context) {
        this(context, null);
    }

    private void setupViews( int style) {
        LayoutParams params = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        if(errorView==null){
            if(style==styleDefault){
                errorView = View.inflate(getContext(), R.layout.view_error_new, null);
                ((TextView) errorView.findViewById(R.id.tv_error_state)).setText("大王，没有找到呦！请刷新重试~");
                errorView.findViewById(R.id.tv_error_refresh).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (btnClickListener != null) {
                            btnClickListener.onBtnClick();
                        }
                    }
                });
            }
            else  if(style==styleAnimation) {
                errorView = View.inflate(getContext(), R.layout.view_error_new_animationstyle, null);
                ((TextView) errorView.findViewById(R.id.tv_error_state)).setText("大王，没有找到呦！请刷新重试~");
            }
        }
        // Each child fills the container, and refreshVisibility leaves at most one of them
        // visible, so the order of these addView calls only decides which is drawn on top
        // (loadingView, added last).
        PageStateView.this.addView(errorView, params);
        if(emptyView==null){
            if(style==styleDefault){
                emptyView = View.inflate(getContext(), R.layout.view_empty_new, null);
            }else  if(style == styleAnimation) {
                emptyView = View.inflate(getContext(), R.layout.view_empty_new, null);
            }
        }
        PageStateView.this.addView(emptyView, params);

        if(emptyNewView==null){
            emptyNewView = View.inflate(getContext(), R.layout.view_empty_new_two, null);
        }
        PageStateView.this.addView(emptyNewView, params);

        if (emptyUnfinishedView == null) {
            emptyUnfinishedView = View.inflate(getContext(), R.layout.view_empty_unfinished, null);
            emptyUnfinishedText = (TextView) emptyUnfinishedView.findViewById(R.id.tv_empty_unfinish);
            emptyUnfinishedView.findViewById(R.id.tv_new_jump).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (unfinishedEmptyClickListener != null) {
                        unfinishedEmptyClickListener.onUnfinishedEmptyClick();
                    }
                }
            });

        }
        PageStateView.this.addView(emptyUnfinishedView, params);

        if(networkErrorView==null){
            // Reuses the error layout with a different message; its retry button calls the same
            // btnClickListener, so the listener cannot tell the two error screens apart.
            networkErrorView = View.inflate(getContext(), R.layout.view_error_new, null);
            ((TextView) networkErrorView.findViewById(R.id.tv_error_state)).setText("大王，没有网络呦！请检查网络后重试~");
            networkErrorView.findViewById(R.id.tv_error_refresh).setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View v) {
                    if (btnClickListener != null) {
                        btnClickListener.onBtnClick();
                    }
                }
            });}
        PageStateView.this.addView(networkErrorView, params);
        if(loadingView==null){
            loadingView = View.inflate(getContext(), R.layout.view_laoding, null);
        }
        PageStateView.this.addView(loadingView, params);
        // Every new instance starts in the loading state with its animation running.
        showLoading();
    }

    public void stopLoading() {
        if (loadingAnimation != null) {
            loadingAnimation.stop();
            loadingAnimation = null;
        }
    }

    private void refreshVisibility() {
        // Stopping first means that leaving the loading state always halts the animation and drops
        // it, and entering that state again starts it from a fresh lookup.
        stopLoading();
        loadingView.setVisibility(View.INVISIBLE);
        errorView.setVisibility(View.INVISIBLE);
        emptyView.setVisibility(View.INVISIBLE);
        networkErrorView.setVisibility(View.INVISIBLE);
        emptyNewView.setVisibility(View.INVISIBLE);
        emptyUnfinishedView.setVisibility(INVISIBLE);
        switch (state) {
            case STATE_LOADING:
                loadingView.setVisibility(View.VISIBLE);
                ImageView imageView = (ImageView) loadingView.findViewById(R.id.move);
                // The ImageView with id move in view_laoding must hold an AnimationDrawable as its
                // image, otherwise this cast fails.
                loadingAnimation = (AnimationDrawable) imageView.getDrawable();
                loadingAnimation.start();
                break;
            case STATE_EMPTY:
                emptyView.setVisibility(View.VISIBLE);
                break;
            case STATE_ERROR:
                errorView.setVisibility(View.VISIBLE);
                break;
            case STATE_NETERROR:
                networkErrorView.setVisibility(View.VISIBLE);
                break;
            case STATE_SUCCESS:
                // Hides the whole overlay with GONE so the page underneath shows and takes the
                // space; the other show methods set VISIBLE first to undo this.
                setVisibility(View.GONE);
                break;
            case STATE_EMPTY_NEW:

                emptyNewView.setVisibility(View.VISIBLE);
                break;
            case STATE_EMPTY_UNFINISHED:
                emptyUnfinishedView.setVisibility(VISIBLE);
                break;
        }
    }

    public void showError() {
        setVisibility(View.VISIBLE);
        state = PageState.STATE_ERROR;
        refreshVisibility();
    }

    public void showEmpty() {
        setVisibility(View.VISIBLE);
        state = PageState.STATE_EMPTY;
        refreshVisibility();
    }
    public void showEmptyWhite() {
        setVisibility(View.VISIBLE);
        // The white background stays on emptyView, so later showEmpty calls also show it white.
        emptyView.setBackgroundColor(getResources().getColor(R.color.white));
        state = PageState.STATE_EMPTY;
        refreshVisibility();
    }
    public void showEmptyNew() {
        setVisibility(View.VISIBLE);
        state = PageState.STATE_EMPTY_NEW;
        refreshVisibility();
    }

    public void showNetworkError() {
        setVisibility(View.VISIBLE);
        state = PageState.STATE_NETERROR;
        refreshVisibility();
    }

    /**
     * No VISIBLE call here, because refreshVisibility hides the container anyway.
     */
    public void showSuccess() {
        state = PageState.STATE_SUCCESS;
        refreshVisibility();

    }

    public void showLoading() {
        setVisibility(View.VISIBLE);
        state = PageState.STATE_LOADING;
        refreshVisibility();
    }
    public void setBtnClickListener(OnBtnClickListener listener) {
        this.btnClickListener = listener;
    }
    public void setOnUnfinishedEmptyClickListener(OnUnfinishedEmptyClickListener listener) {
        this.unfinishedEmptyClickListener = listener;
    }
    /**
     * Works any time after construction because the constructor creates the unfinished view and
     * its text field; the text stays across state changes.
     */
    public void setEmptyVieUnFinishText(String text) {
      emptyUnfinishedText.setText(text);
    }
    public interface OnBtnClickListener {
        void onBtnClick();
    }
    public interface OnUnfinishedEmptyClickListener {
        void onUnfinishedEmptyClick();
    }
}
