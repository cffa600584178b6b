/*
 * Binds each item to a row through MCommonViewHolder. With a MultiItemTypeSupport the row layout
 * and view type come from it; otherwise the single layoutId is used as view type 0. getView
 * records the row's position and then calls convert, so getCurrentPosition refers to the row being
 * bound only while convert runs.
 */
package com.fennorix.android.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * List adapter whose rows are bound through {@link MCommonViewHolder}. The rows use either one
 * layout or, with a {@link MultiItemTypeSupport}, a layout and view type chosen per item.
 */
public abstract class MCommonAdapter<T> extends ListDataAdapter<T> {

    protected MultiItemTypeSupport<T> multiItemTypeSupport;
    /** Position of the row being bound, read by convert through getCurrentPosition. */
    private int currentPosition;

    public MCommonAdapter(Context context, List<T> dataList, int layoutId) {
        super(context, dataList, layoutId);
    }

    public MCommonAdapter(Context context, List<T> dataList, MultiItemTypeSupport<T> multiItemTypeSupport) {
        // layoutId stays 0 here, because with a MultiItemTypeSupport every row layout comes from
        // getLayoutId instead.
        super(context, dataList, 0);
        this.multiItemTypeSupport = multiItemTypeSupport;
    }

    @Override
    public int getViewTypeCount() {
        return multiItemTypeSupport != null ? multiItemTypeSupport.getViewTypeCount() : 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The list recycles rows by this type. The holder also compares layouts, so a type shared
        // by two layouts still inflates the right one.
        return multiItemTypeSupport != null
                ? multiItemTypeSupport.getItemViewType(position, getItem(position)) : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        T item = getItem(position);
        int rowLayoutId = multiItemTypeSupport != null
                ? multiItemTypeSupport.getLayoutId(position, item) : layoutId;
        MCommonViewHolder holder = MCommonViewHolder.get(context, convertView, parent, rowLayoutId, position);
        // Set before convert so that convert can read it; afterwards it keeps the last bound
        // position.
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

    /**
     * 删除一项并刷新
     */
    public void removeItem(T item) {
        // Removes the first item equal to item. When no item is equal, the list is unchanged but
        // is still refreshed.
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
