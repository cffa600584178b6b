/*
 * Overlays a page with a loading, error or empty screen, or an optional empty screen supplied by
 * the caller, all as children of one FrameLayout. The constructor inflates the three built-in
 * screens and shows loading. Each show method records the state and calls refreshVisibility, which
 * hides every screen and reveals the one for that state, while success hides the whole container.
 * setCustomView supplies the custom empty screen, and setErrorViewState replaces the error
 * message.
 */
package com.fennorix.teacher.business.widget.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fennorix.teacher.R;

public class StudentPageStateView extends FrameLayout {

    enum PageState {
        STATE_LOADING,
        STATE_EMPTY,
        STATE_EMPTY_CUSTOM,
        STATE_ERROR,
        STATE_SUCCESS
    }

    private PageState state = PageState.STATE_LOADING;
    private View loadingView;
    private View errorView;
    private View emptyView;
    /**
     * Null until setCustomView runs; refreshVisibility checks for that in both places it touches
     * this field.
     */
    private View customView;
    private Context context;
    private OnBtnClickListener btnClickListener;
    private TextView errorText;
    private TextView errorRefreshButton;

    public StudentPageStateView(Context context, AttributeSet attrs,
                                int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context=context;
        initViews();
    }

    public StudentPageStateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StudentPageStateView(Context context) {
        this(context, null);
    }

    private void initViews() {
        LayoutParams params = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        if(errorView==null){
            errorView = View.inflate(getContext(), R.layout.view_error_new, null);
            errorText = (TextView) errorView.findViewById(R.id.tv_error_state);
            errorText.setText("大王，没有找到呦！请刷新重试~");
            errorRefreshButton = (TextView) errorView.findViewById(R.id.tv_error_refresh);
            // Retry taps go to whichever listener is set when the tap happens, so
            // setBtnClickListener may be called after construction.
            errorRefreshButton.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View v) {
                    if (btnClickListener != null) {
                        btnClickListener.onBtnClick();
                    }
                }
            });
        }
        StudentPageStateView.this.addView(errorView, params);
        if(emptyView==null){
            emptyView = View.inflate(getContext(), R.layout.view_empty_new, null);
        }
        StudentPageStateView.this.addView(emptyView, params);
        if(loadingView==null){
            // Unlike PageStateView, this loading screen has no animation to start or stop.
            loadingView = View.inflate(getContext(), R.layout.empty_loading, null);
        }
        StudentPageStateView.this.addView(loadingView, params);

        showLoading();
    }

    private void refreshVisibility() {
        loadingView.setVisibility(View.INVISIBLE);
        errorView.setVisibility(View.INVISIBLE);
        emptyView.setVisibility(View.INVISIBLE);
        if (customView!=null) {
            customView.setVisibility(View.INVISIBLE);
        }
        switch (state) {
            case STATE_LOADING:
                loadingView.setVisibility(View.VISIBLE);
                break;
            case STATE_EMPTY:
                emptyView.setVisibility(View.VISIBLE);
                break;
            case  STATE_EMPTY_CUSTOM:
                // With no custom view set, this state leaves the container visible but with every
                // screen hidden.
                if (customView!=null) {
                    customView.setVisibility(View.VISIBLE);
                }
                break;
            case STATE_ERROR:
                errorView.setVisibility(View.VISIBLE);
                break;
            case STATE_SUCCESS:
                // GONE removes the overlay from layout; showError, showEmpty, showEmptyCustom and
                // showLoading set VISIBLE before refreshing, which brings it back.
                setVisibility(View.GONE);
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
    public void showEmptyCustom() {
        setVisibility(View.VISIBLE);
        state = PageState.STATE_EMPTY_CUSTOM;
        refreshVisibility();
    }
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
    public interface OnBtnClickListener {
        public void onBtnClick();
    }

    public void setErrorViewState(String error){
        // The refresh button is hidden and nothing in this class shows it again, so after this
        // call the error screen has no retry action.
        errorRefreshButton.setVisibility(GONE);
        errorText.setText(error);
    }

    public void setCustomView(int layoutId,int layoutText,String content){
        // Inflates with the constructor's context; layoutText must be the id of a TextView inside
        // layoutId, or the cast or the setText call fails.
        customView = View.inflate(context,layoutId,null);
        TextView textView = (TextView) customView.findViewById(layoutText);
        textView.setText(content);
        // Added last, so it is drawn above the built-in screens, and it stays visible until the
        // next show call hides it.
        addView(customView);
    }
}
