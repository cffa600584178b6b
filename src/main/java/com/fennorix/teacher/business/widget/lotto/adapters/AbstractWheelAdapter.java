package com.fennorix.teacher.business.widget.lotto.adapters;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

import java.util.LinkedList;
import java.util.List;

/**
 * Base adapter that supplies no empty view and keeps registered dataset observers in a list that
 * is created on first use; notifyDataChangedEvent tells them of a change.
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
	/**
	 * Subclasses call this after their data changes, so the registered wheels update.
	 */
	protected void notifyDataChangedEvent() {
	    if (datasetObservers != null) {
	    	for (DataSetObserver observer : datasetObservers) {
	    		observer.onChanged();
	    	}
	    }
	}
}
