package com.fennorix.android.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over a list of items with one row layout. Rows are bound through
 * {@link ViewHolder} in {@link #convert(int, ViewHolder, Object)}.
 */
public abstract class CommonAdapter<T> extends BaseAdapter {

    protected Context context;
    /** The rows; the list given to the constructor or setData is kept, not copied. */
    protected List<T> dataList;
    protected int layoutId;

    public CommonAdapter(Context context, List<T> dataList, int layoutId) {
        this.context = context;
        this.dataList = dataList;
        this.layoutId = layoutId;
    }

    @Override
    public int getCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public T getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = ViewHolder.get(context, convertView, parent, layoutId, position);
        convert(position, holder, getItem(position));
        return holder.getConvertView();
    }

    /**
     * 绑定一行的数据
     *
     * @param position 行号
     * @param holder   行的ViewHolder
     * @param item     该行的数据
     */
    public abstract void convert(int position, ViewHolder holder, T item);

    public List<T> getData() {
        return dataList;
    }

    /**
     * 替换数据并刷新
     */
    public void setData(List<T> data) {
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
            dataList.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * 删除一行并刷新
     */
    public void removeItem(int position) {
        dataList.remove(position);
        notifyDataSetChanged();
    }
}
