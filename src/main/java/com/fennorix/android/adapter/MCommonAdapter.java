package com.fennorix.android.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter whose rows are bound through {@link MCommonViewHolder}. The rows use either one
 * layout or, with a {@link MultiItemTypeSupport}, a layout and view type chosen per item.
 */
public abstract class MCommonAdapter<T> extends BaseAdapter {

    protected Context context;
    /** The rows; the list given to the constructor or setData is kept, not copied. */
    protected List<T> dataList;
    protected int layoutId;
    protected MultiItemTypeSupport<T> multiItemTypeSupport;
    /** Position of the row being bound, read by convert through getCurrentPosition. */
    private int currentPosition;

    public MCommonAdapter(Context context, List<T> dataList, int layoutId) {
        this.context = context;
        this.dataList = dataList;
        this.layoutId = layoutId;
    }

    public MCommonAdapter(Context context, List<T> dataList, MultiItemTypeSupport<T> multiItemTypeSupport) {
        this.context = context;
        this.dataList = dataList;
        this.multiItemTypeSupport = multiItemTypeSupport;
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
    public int getViewTypeCount() {
        return multiItemTypeSupport != null ? multiItemTypeSupport.getViewTypeCount() : 1;
    }

    @Override
    public int getItemViewType(int position) {
        return multiItemTypeSupport != null
                ? multiItemTypeSupport.getItemViewType(position, getItem(position)) : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        T item = getItem(position);
        int rowLayoutId = multiItemTypeSupport != null
                ? multiItemTypeSupport.getLayoutId(position, item) : layoutId;
        MCommonViewHolder holder = MCommonViewHolder.get(context, convertView, parent, rowLayoutId, position);
        currentPosition = position;
        convert(holder, item);
        return holder.getConvertView();
    }

    /**
     * 绑定一行的数据; getCurrentPosition gives the row's position meanwhile.
     */
    public abstract void convert(MCommonViewHolder holder, T item);

    public Context getContext() {
        return context;
    }

    /**
     * 取得颜色值
     *
     * @param colorResId 颜色资源id
     */
    public int getColor(int colorResId) {
        return context.getResources().getColor(colorResId);
    }

    /**
     * 当前绑定的行号
     */
    public int getCurrentPosition() {
        return currentPosition;
    }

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
     * 删除一项并刷新
     */
    public void removeItem(T item) {
        dataList.remove(item);
        notifyDataSetChanged();
    }

    /**
     * 多种行布局: the layout and view type of each item. View types run from 0 to
     * getViewTypeCount() - 1.
     */
    public interface MultiItemTypeSupport<T> {
        int getLayoutId(int position, T t);

        int getViewTypeCount();

        int getItemViewType(int position, T t);
    }
}
