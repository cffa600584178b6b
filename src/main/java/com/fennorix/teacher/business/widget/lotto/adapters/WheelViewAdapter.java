/*
 * Contract a wheel uses to get its items: a count, a view per index that may reuse convertView, an
 * empty view, and registration of change observers.
 */
package com.fennorix.teacher.business.widget.lotto.adapters;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

public interface WheelViewAdapter {
    int getItemsCount();
    View getItemView(int index, View convertView, ViewGroup parent);
    View getEmptyView(View convertView, ViewGroup parent);
	void registerDataSetObserver(DataSetObserver observer);
    void unregisterDataSetObserver(DataSetObserver observer);
}
