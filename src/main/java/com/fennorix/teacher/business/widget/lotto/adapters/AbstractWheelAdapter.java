package com.fennorix.teacher.business.widget.lotto.adapters;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

import java.util.LinkedList;
import java.util.List;

/**
 * Base adapter that supplies no empty view and keeps registered dataset observers in a list that
 * is created on first use.
 */
public abstract class AbstractWheelAdapter implements WheelViewAdapter {
    private List<DataSetObserver> datasetObservers;

    @Override
	public View getEmptyView(View convertView, ViewGroup parent) {
	    return null;
	}
	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
	    // The list is created on the first registration. Unregistering before any registration
	    // does nothing.
	    if (datasetObservers == null) {
	    	datasetObservers = new LinkedList<DataSetObserver>();
	    }
	    datasetObservers.add(observer);
	}
	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
	    if (datasetObservers != null) {
	    	datasetObservers.remove(observer);
	    }
	}
}
