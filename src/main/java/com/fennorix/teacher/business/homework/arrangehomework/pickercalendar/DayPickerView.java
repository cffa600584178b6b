/*
 * Horizontal RecyclerView that shows months from a SimpleMonthAdapter and cannot be scrolled by
 * the user; the month changes only through setSelectPosition. setController must run first,
 * because the other public methods dereference the adapter it creates.
 */
package com.fennorix.teacher.business.homework.arrangehomework.pickercalendar;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.fennorix.teacher.R;

/**
 * 定义一个自定义的RecyclerView视图，在{@link LinearLayoutManager} 布局管理器，
 * 滑动是否允许会随着布局管理器设置。
 */
public class DayPickerView extends RecyclerView {

    protected Context context;
    protected SimpleMonthAdapter adapter;
    private TypedArray attributes;

    public DayPickerView(Context context) {
        this(context, null);
    }

    public DayPickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DayPickerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        // In the layout editor construction stops here, leaving no attributes and no layout
        // manager.
        if (isInEditMode()) {
            return;
        }
        attributes = context.obtainStyledAttributes(attrs, R.styleable.DayPickerView);
        setLayoutParams(new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        CustomLinearLayoutManager customLinearLayoutManager = new CustomLinearLayoutManager(context);
        customLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        setLayoutManager(customLinearLayoutManager);
    }

    public void setController(DatePickerController mController) {
        // The adapter is built once; a later call with another controller keeps the first adapter
        // and its controller.
        if (adapter == null) {
            adapter = new SimpleMonthAdapter(getContext(), mController, attributes);
        }
        setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    public Integer getCurrentMonth(){
        return adapter.getCurrentMonth();
    }

    public Integer getLastMonth(){
        return adapter.getLastMonth();
    }

    public void setSelectPosition(int selectPosition){
        // Every item rebinds with the new offset, since the adapter ignores the item position when
        // binding.
        adapter.setMonthOffset(selectPosition);
        adapter.notifyDataSetChanged();
    }
}
