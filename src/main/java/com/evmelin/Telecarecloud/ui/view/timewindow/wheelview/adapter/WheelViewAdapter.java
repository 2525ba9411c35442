package com.evmelin.Telecarecloud.ui.view.timewindow.wheelview.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * What a WheelView asks of its adapter: how many items there are and a view for each of them.
 */
public interface WheelViewAdapter {

    int getItemsCount();

    /**
     * The view of item index, or null when index is out of range.
     */
    View getItem(int index, View convertView, ViewGroup parent);

    /**
     * The view shown in a row that has no item (above the first or below the last one).
     */
    View getEmptyItem(View convertView, ViewGroup parent);

    void registerDataSetObserver(DataSetObserver observer);

    void unregisterDataSetObserver(DataSetObserver observer);
}
