package com.evmelin.Telecarecloud.ui.activity.modular.helper;

import android.support.v7.widget.RecyclerView;

/**
 * Starts dragging a row (e.g. from a long press on it).
 */
public interface OnStartDragListener {

    void onStartDrag(RecyclerView.ViewHolder viewHolder);
}
