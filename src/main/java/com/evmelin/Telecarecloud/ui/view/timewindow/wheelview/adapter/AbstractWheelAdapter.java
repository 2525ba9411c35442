package com.evmelin.Telecarecloud.ui.view.timewindow.wheelview.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the wheels that watch this adapter and tells them when the items change.
 */
public abstract class AbstractWheelAdapter implements WheelViewAdapter {

    private List<DataSetObserver> observers = new ArrayList<DataSetObserver>();

    @Override
    public View getEmptyItem(View convertView, ViewGroup parent) {
        return null;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        observers.remove(observer);
    }

    /**
     * The items changed: the wheels redraw them.
     */
    protected void notifyDataChangedEvent() {
        for (DataSetObserver observer : new ArrayList<DataSetObserver>(observers)) {
            observer.onChanged();
        }
    }

    /**
     * The items are no longer valid: the wheels drop and rebuild them.
     */
    protected void notifyDataInvalidatedEvent() {
        for (DataSetObserver observer : new ArrayList<DataSetObserver>(observers)) {
            observer.onInvalidated();
        }
    }
}
