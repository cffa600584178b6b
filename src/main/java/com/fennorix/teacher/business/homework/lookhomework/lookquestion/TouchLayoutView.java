/*
 * Splits the area into two web views, the main question above and the sub-question below,
 * separated by a drag handle and a thin divider line. onSizeChanged splits the height in half.
 * onInterceptTouchEvent takes over gestures that start on the handle, and onTouch then moves the
 * handle and the divider and resizes both web views. The dragging flag is shared between the two
 * touch methods.
 */
package com.fennorix.teacher.business.homework.lookhomework.lookquestion;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fennorix.teacher.R;
import com.fennorix.teacher.common.util.MyWebUtils;

/**
 * 可拖动
 */
public class TouchLayoutView extends RelativeLayout implements View.OnTouchListener {
    /**
     * These params are kept so the web views can be resized later during a drag.
     */
    private RelativeLayout.LayoutParams topParams, bottomParams, dividerParams;
    RelativeLayout.LayoutParams handleParams;
    private Context context;
    /**
     * Set in onSizeChanged; both are zero until the first layout.
     */
    private int height, width;
    ImageView dragHandle;
    /**
     * touchDownY and handleStartY record the finger and handle positions at the start of a drag,
     * so a move adds only the finger's offset.
     */
    private float touchDownY;
    private float handleStartY;

    private boolean dragging = false;
    private WebView topWebView = null;
    private WebView bottomWebView = null;
    private View divider;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        float xPos = event.getX();
        float yPos = event.getY();

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // The bounds test is strict, so a touch exactly on the handle's edge does not start a
            // drag.
            if (xPos > dragHandle.getX() && xPos < dragHandle.getX() + dragHandle.getWidth() && yPos > dragHandle.getY() && yPos < dragHandle.getY() + dragHandle.getHeight()) {
                touchDownY = yPos;
                handleStartY = dragHandle.getY();
                dragging = true;
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            dragging = false;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // A drag moves only while the finger is between one fifth and four fifths of the
            // height. For height 1000, y must lie between 200 and 800.
            if (dragging && yPos > height / 5 && yPos < height / 5 * 4) {
                dragHandle.setY(handleStartY + (yPos - touchDownY));
                divider.setY(handleStartY + (yPos - touchDownY) + dragHandle.getHeight());
                // The top view ends at the handle's bottom and the bottom view gets the rest. For
                // height 1000, a handle at y 400 that is 40 high gives 440 and 560.
                topParams.height = (int) dragHandle.getY() + dragHandle.getHeight();
                topWebView.setLayoutParams(topParams);
                bottomParams.height = height - ((int) dragHandle.getY() + dragHandle.getHeight());
                bottomWebView.setLayoutParams(bottomParams);
            }
        }

        // The event is always consumed, so this view keeps receiving the gesture's later events.
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {

        float xPos = event.getX();
        float yPos = event.getY();

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Returning true for a press on the handle keeps the gesture from the web views and
            // routes it to onTouch. Presses elsewhere let the web views scroll normally.
            if (xPos > dragHandle.getX() && xPos < dragHandle.getX() + dragHandle.getWidth() && yPos > dragHandle.getY() && yPos < dragHandle.getY() + dragHandle.getHeight()) {
                dragging = true;
                return true;
            } else {
                dragging = false;
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            dragging = false;
            return false;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // Moves are intercepted only while a drag started on the handle is in progress.
            return dragging;
        }

        return false;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        height = h;
        // The handle's top margin is half the height minus its own height, so it sits just above
        // the midline. For height 1000 and handle height 40, the margin is 460.
        handleParams.topMargin = height/2-handleParams.height;
        topParams.width = width;
        // The two web views start with half the height each.
        topParams.height =  height/2;
        bottomParams.width = width;
        bottomParams.height = height/2;
    }


    public TouchLayoutView(Context context) {
        this(context, null);
    }

    public TouchLayoutView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.context = context;
    }

    public TouchLayoutView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.initViews();
    }

    private void initViews() {
        this.initWebViews();

        dragHandle = new ImageView(getContext());
        // The handle's width and height come from dimension resources.
        handleParams = new RelativeLayout.LayoutParams((int) getResources().getDimension(R.dimen.DIMEN_90PX), (int) getResources().getDimension(R.dimen.DIMEN_40PX));
        // The id lets the divider's BELOW rule position the divider under the handle, even though
        // the divider is added first.
        dragHandle.setId(R.id.img_tudong);
        dragHandle.setBackgroundResource(R.drawable.img_new_drag);
        handleParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        addView(dragHandle, handleParams);

        // Registering itself as listener makes onTouch receive the events this view handles after
        // interception.
        this.setOnTouchListener(this);
    }

    private void initWebViews(){
        topWebView = new WebView(getContext());
        bottomWebView = new WebView(getContext());
        topParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        topParams.addRule(ALIGN_PARENT_TOP);
        // Children are added in order, so the handle, added last, is drawn above both web views.
        addView(topWebView, topParams);
        bottomParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        bottomParams.addRule(ALIGN_PARENT_BOTTOM);
        addView(bottomWebView, bottomParams);

        divider = new View(getContext());
        dividerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 2);
        divider.setBackgroundColor(Color.parseColor("#E7E7E7"));
        dividerParams.addRule(RelativeLayout.BELOW, R.id.img_tudong);
        addView(divider, dividerParams);
    }

    /**
     * 设置大题目
     */
    public void setWebTopic(String bigTopic) {
        // The main question is formatted and wrapped here, while setWebLittleTopic expects its
        // caller to wrap the content.
        bigTopic = MyWebUtils.formatContent(bigTopic);
        topWebView.loadDataWithBaseURL("http://www.edu-portal.example/", MyWebUtils.wrapHtml(bigTopic), "text/html", "UTF-8", null);
    }

    /**
     * 设置小题目
     */
    public void setWebLittleTopic(String littleTopic) {
        bottomWebView.loadDataWithBaseURL("http://www.edu-portal.example/", littleTopic, "text/html", "UTF-8", null);
    }
}
