/*
 * Adapts a list to a ListView with one row layout: getView gets a row holder from ViewHolder.get
 * and passes it, with the item, to the subclass's convert. The rows and the calls that change them
 * live in ListDataAdapter.
 */
package com.fennorix.android.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * List adapter over a list of items with one row layout. Rows are bound through
 * {@link ViewHolder} in {@link #convert(int, ViewHolder, Object)}.
 */
public abstract class CommonAdapter<T> extends ListDataAdapter<T> {

    public CommonAdapter(Context context, List<T> dataList, int layoutId) {
        super(context, dataList, layoutId);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convert also runs for recycled rows, so it must set every view it uses, or the row keeps
        // showing the earlier item's values.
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

    /**
     * 删除一行并刷新
     */
    public void removeItem(int position) {
        // Removes by index from the list the caller handed in, so that list shrinks too; a
        // position outside the list throws.
        dataList.remove(position);
        notifyDataSetChanged();
    }
}
