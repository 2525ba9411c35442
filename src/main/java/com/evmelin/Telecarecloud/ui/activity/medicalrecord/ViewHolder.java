package com.evmelin.Telecarecloud.ui.activity.medicalrecord;

import android.util.SparseArray;
import android.view.View;

/**
 * Row view cache for list adapters: get(row, id) finds a child of the row once and keeps it in a
 * SparseArray held as the row's tag.
 */
public class ViewHolder {

    @SuppressWarnings("unchecked")
    public static <T extends View> T get(View view, int id) {
        SparseArray<View> viewHolder = (SparseArray<View>) view.getTag();
        if (viewHolder == null) {
            viewHolder = new SparseArray<View>();
            view.setTag(viewHolder);
        }
        View childView = viewHolder.get(id);
        if (childView == null) {
            childView = view.findViewById(id);
            viewHolder.put(id, childView);
        }
        return (T) childView;
    }
}
