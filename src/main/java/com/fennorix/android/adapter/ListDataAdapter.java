/*
 * Holds the rows shared by the list adapters and the calls that change them, each ending with
 * notifyDataSetChanged so the list redraws. A null list is allowed: it counts as empty, addData
 * replaces it with a new list, and clearData skips it.
 */
package com.fennorix.android.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * What CommonAdapter and MCommonAdapter share: the rows of a list adapter, and replacing, adding
 * to and clearing them.
 */
public abstract class ListDataAdapter<T> extends BaseAdapter {

    protected Context context;
    /** The rows; the list given to the constructor or setData is kept, not copied. */
    protected List<T> dataList;
    protected int layoutId;

    protected ListDataAdapter(Context context, List<T> dataList, int layoutId) {
        this.context = context;
        this.dataList = dataList;
        this.layoutId = layoutId;
    }

    @Override
    public int getCount() {
        // A null list reads as zero rows.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public T getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so a row's id shifts when rows are added or removed before it.
        return position;
    }

    public List<T> getData() {
        return dataList;
    }

    /**
     * 替换数据并刷新
     */
    public void setData(List<T> data) {
        // null is accepted and shows an empty list.
        this.dataList = data;
        notifyDataSetChanged();
    }

    /**
     * 追加数据并刷新 (a next page)
     */
    public void addData(List<T> data) {
        if (dataList == null) {
            dataList = new ArrayList<>();
        }
        if (data != null) {
            dataList.addAll(data);
        }
        notifyDataSetChanged();
    }

    /**
     * 清空数据并刷新
     */
    public void clearData() {
        if (dataList != null) {
            // Clears the list in place, so a list handed in by the caller is emptied too.
            dataList.clear();
        }
        notifyDataSetChanged();
    }
}
