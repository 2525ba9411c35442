package com.evmelin.Telecarecloud.ui.activity.modular;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * A GridView nested in a list: it is as tall as all its rows and does not scroll itself.
 */
public class NonScrollGridView extends GridView {

    public NonScrollGridView(Context context) {
        super(context);
    }

    public NonScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
