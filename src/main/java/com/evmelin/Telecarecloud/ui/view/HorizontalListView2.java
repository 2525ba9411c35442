package com.evmelin.Telecarecloud.ui.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Horizontal list of the glucose trend rows; scrollX moves it to an offset from its start.
 */
public class HorizontalListView2 extends HorizontalListView {

    public HorizontalListView2(Context context) {
        super(context);
    }

    public HorizontalListView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizontalListView2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void scrollX(int x) {
        scrollTo(x);
    }
}
