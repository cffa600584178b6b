/*
 * Abstract list adapter that builds rows through MCommonViewHolder and leaves filling each row to
 * subclasses through bindViewHolder. Rows use either one fixed layoutId or, when a
 * MultiItemTypeSupport is set, a layout and a view type chosen per position. There is no
 * constructor here, so subclasses set items, context and layoutId or multiItemTypeSupport before
 * the list asks for views. releaseAudioFocus forwards to a RequestAudioFocus if one is held.
 */
package com.fennorix.teacher.business.homework.lookhomework.spokenhomework;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.fennorix.android.adapter.MCommonViewHolder;

import java.util.List;

public abstract class FocusMCommonAdapter<T> extends BaseAdapter {
    protected List<T> items;
    protected Context context;
    protected int layoutId;
    protected MultiItemTypeSupport<T> multiItemTypeSupport;
    private RequestAudioFocus audioFocus;
    private int currentPosition;

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the list never asks getView or getItemViewType for a
        // row.
        return items == null ? 0 : items.size();
    }

    @Override
    public T getItem(int position) {
        return items == null ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

  public abstract void bindViewHolder(MCommonViewHolder holder, T item);

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Holds only the most recently rendered position, not the visible one.
        currentPosition = position;
        if (multiItemTypeSupport != null) {
            MCommonViewHolder viewHolder;
            if (convertView != null) {
                // Assumes a recycled view carries its holder as its tag.
                viewHolder = (MCommonViewHolder) convertView.getTag();
                // A recycled holder is replaced when its layout differs from the one chosen for
                // this position and item.
                if (viewHolder.getLayoutId() != multiItemTypeSupport.getLayoutResId(position, getItem(position))) {
                    viewHolder = MCommonViewHolder.get(context, convertView, parent, multiItemTypeSupport.getLayoutResId(position, getItem(position)), position);
                }
            } else {
                viewHolder = MCommonViewHolder.get(context, convertView, parent, multiItemTypeSupport.getLayoutResId(position, getItem(position)), position);
            }
            bindViewHolder(viewHolder, getItem(position));
            return viewHolder.getConvertView();
        } else {

            MCommonViewHolder viewHolder = createViewHolder(position, convertView, parent);
            bindViewHolder(viewHolder, getItem(position));
            return viewHolder.getConvertView();
        }
    }

    private MCommonViewHolder createViewHolder(int position, View convertView, ViewGroup parent) {
        return MCommonViewHolder.get(context, convertView, parent, layoutId, position);
    }

    @Override
    public int getViewTypeCount() {
        // One more than the declared type count. For example, three item types give 4, so type
        // values 0 to 2 stay in range. Without support the count is fixed at 2.
        return multiItemTypeSupport != null ? multiItemTypeSupport.getItemTypeCount() + 1 : 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Without support, every real position is below the size and gets type 1. Type 0 is only
        // returned for a position past the end.
        return multiItemTypeSupport != null ? multiItemTypeSupport.getItemType(position, items.get(position)) : position >= items.size() ? 0 : 1;
    }

    public void releaseAudioFocus() {
        if (audioFocus != null)
            audioFocus.release();
    }

    /**
     * Lets one adapter show several row layouts, with a layout id and a view type chosen per
     * position and item.
     */
    public interface MultiItemTypeSupport<T> {
        int getItemTypeCount();

        int getLayoutResId(int position, T t);

        int getItemType(int position, T t);
    }
}
