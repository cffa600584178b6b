/*
 * Inflates a row once and keeps the holder in the row's tag, so a recycled row brings its holder
 * and its cached child views back to CommonAdapter.getView. Each child is looked up by id only
 * once per row.
 */
package com.fennorix.android.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Holder of one list row for {@link CommonAdapter}: it inflates the row once, keeps itself as the
 * row's tag and caches the child views looked up by id.
 */
public class ViewHolder {

    private final SparseArray<View> views = new SparseArray<>();
    private final View convertView;
    private int position;

    private ViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
        this.position = position;
        convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        convertView.setTag(this);
    }

    /**
     * 取得行的ViewHolder: a new row is inflated when convertView is null, otherwise the holder
     * kept in the recycled row is reused.
     */
    public static ViewHolder get(Context context, View convertView, ViewGroup parent,
                                 int layoutId, int position) {
        // A recycled row is reused without checking its layout, so every row of the adapter must
        // share one layout.
        if (convertView == null) {
            return new ViewHolder(context, parent, layoutId, position);
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();
        holder.position = position;
        return holder;
    }

    /**
     * 通过id取得控件; the result is cached, and null when the row has no such view.
     */
    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            // findViewById searches the row's whole tree; the cache limits that search to the
            // first call for each id.
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (V) view;
    }

    public View getConvertView() {
        return convertView;
    }

    /**
     * 设置TextView的文字
     */
    public void setText(int viewId, String text) {
        // Throws when the id is missing or names a view that is not a TextView.
        TextView view = getView(viewId);
        view.setText(text);
    }
}
