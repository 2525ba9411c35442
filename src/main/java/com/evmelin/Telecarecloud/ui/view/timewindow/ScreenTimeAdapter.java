package com.evmelin.Telecarecloud.ui.view.timewindow;

import android.content.Context;

import com.evmelin.Telecarecloud.ui.view.adapter.YMDAdapter;

import java.util.List;

/**
 * Wheel adapter of the screening time popup (LogTimePopWindow): a list of strings, each followed
 * by its label, with the item at the current id highlighted, as in YMDAdapter.
 */
public class ScreenTimeAdapter extends YMDAdapter {

	public ScreenTimeAdapter(Context context, List<String> dataLists, int type) {
		super(context, dataLists, type);
	}
}
