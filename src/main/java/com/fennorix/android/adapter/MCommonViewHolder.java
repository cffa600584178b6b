/*
 * Wraps one inflated row. get either reuses the holder stored in a recycled row's tag, or inflates
 * a new row and stores the new holder there. getView looks child views up once and caches them by
 * id. The setters all go through getView, so each cast to TextView or ImageView assumes the id
 * names a view of that kind.
 */
package com.fennorix.android.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Row holder for {@link MCommonAdapter}, whose rows may use several layouts: it remembers the
 * layout it inflated, caches child views by id and has setters for the usual row views.
 */
public class MCommonViewHolder {

    private final SparseArray<View> views = new SparseArray<>();
    private final View convertView;
    private final int layoutId;
    private int position;

    private MCommonViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
        this.layoutId = layoutId;
        this.position = position;
        convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // The tag links the row back to this holder; get reads it when the row is recycled.
        convertView.setTag(this);
    }

    /**
     * 取得行的ViewHolder: the holder of a recycled row is reused when it was made for the same
     * layout; otherwise (no row, or a row of another layout) a new row is inflated.
     */
    public static MCommonViewHolder get(Context context, View convertView, ViewGroup parent,
                                        int layoutId, int position) {
        if (convertView != null) {
            // The recycled row is taken to come from this adapter, so its tag holds an
            // MCommonViewHolder.
            MCommonViewHolder holder = (MCommonViewHolder) convertView.getTag();
            // Example: a row inflated for layout A is offered for an item of layout B, so the
            // check fails and a fresh row is inflated instead.
            if (holder.layoutId == layoutId) {
                holder.position = position;
                return holder;
            }
        }
        return new MCommonViewHolder(context, parent, layoutId, position);
    }

    /**
     * 通过id取得控件; the result is cached, and null when the row has no such view.
     */
    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        View view = views.get(viewId);
        // A missing view is stored as null, which reads back as a miss, so it is searched for
        // again on each call.
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (V) view;
    }

    public View getConvertView() {
        return convertView;
    }

    public int getLayoutId() {
        return layoutId;
    }

    public void setText(int viewId, String text) {
        // Throws ClassCastException when viewId names a view that is not a TextView, and
        // NullPointerException when the row has no such view.
        TextView view = getView(viewId);
        view.setText(text);
    }

    public void setTextColor(int viewId, int color) {
        TextView view = getView(viewId);
        view.setTextColor(color);
    }

    public void setImageResource(int viewId, int resId) {
        ImageView view = getView(viewId);
        view.setImageResource(resId);
    }

    public void setBackgroundRes(int viewId, int backgroundRes) {
        getView(viewId).setBackgroundResource(backgroundRes);
    }

    /**
     * @param visibility View.VISIBLE, View.INVISIBLE or View.GONE
     */
    public void setVisibility(int viewId, int visibility) {
        getView(viewId).setVisibility(visibility);
    }

    public void setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
    }
}
