package com.evmelin.Telecarecloud.ui.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Value axis of the glucose trend rows. The values come from the row's adapter, already made
 * for its showType.
 */
public class OrdinateViewNew3 extends OrdinateViewNew2 {

    public OrdinateViewNew3(Context context) {
        super(context);
    }

    public OrdinateViewNew3(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OrdinateViewNew3(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOrdinateValues(float[] values, int showType) {
        setOrdinateValues(values);
    }
}
