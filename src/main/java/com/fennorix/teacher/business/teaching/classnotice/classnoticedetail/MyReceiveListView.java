package com.fennorix.teacher.business.teaching.classnotice.classnoticedetail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

public class MyReceiveListView extends ListView {
    public MyReceiveListView(Context context) {
        super(context);
    }

    public MyReceiveListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyReceiveListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // expand to full content height so the list can sit inside a scrolling parent
        int heightSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightSpec);
    }
}
