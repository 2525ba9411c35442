package com.evmelin.Telecarecloud.ui.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The horizontal list of the trend charts: the diary's left-to-right list under the name the
 * chart views use.
 */
public class HorizontalListView extends com.evmelin.Telecarecloud.ui.activity.diary.HorizontalListView {

    public HorizontalListView(Context context) {
        super(context);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizontalListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
