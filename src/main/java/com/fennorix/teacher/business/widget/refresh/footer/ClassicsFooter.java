package com.fennorix.teacher.business.widget.refresh.footer;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 经典加载更多底部: one line telling whether more is loading, failed or there is nothing more.
 */
public class ClassicsFooter extends TextView {
    public static final int STATE_LOADING = 1;
    public static final int STATE_FAILED = 2;
    public static final int STATE_NO_MORE = 3;

    public ClassicsFooter(Context context) {
        this(context, null);
    }

    public ClassicsFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextColor(Color.GRAY);
        setTextSize(14);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
        setState(STATE_LOADING);
    }

    /** Shows the text of the state, one of the STATE_ values. */
    public void setState(int state) {
        switch (state) {
            case STATE_FAILED:
                setText("加载失败");
                break;
            case STATE_NO_MORE:
                setText("没有更多数据了");
                break;
            default:
                setText("正在加载...");
                break;
        }
    }
}
