/*
 * Treats the size from XML or setTextSize as a ceiling and, on each text, size or setting change,
 * picks the largest whole-pixel step below it at which the text fits the width inside the padding.
 */
package com.evmelin.Telecarecloud.ui.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * A one-line TextView whose text size shrinks until the text fits its width.
 */
public class FitTextView extends TextView {

    /**
     * Size in pixels that fitting starts from; the shown size may be smaller.
     */
    private float mMaxTextSize;
    private boolean fitEnable = true;

    public FitTextView(Context context) {
        this(context, null);
    }

    public FitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        mMaxTextSize = getTextSize();
    }

    /**
     * false keeps the set text size whatever the width.
     */
    public void setFitEnable(boolean fitEnable) {
        this.fitEnable = fitEnable;
        if (!fitEnable) {
            super.setTextSize(TypedValue.COMPLEX_UNIT_PX, mMaxTextSize);
        } else {
            fit(getWidth());
        }
    }

    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        // Reads the size back in pixels so any unit passed in is stored the same way.
        mMaxTextSize = getTextSize();
        fit(getWidth());
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        fit(getWidth());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fit(w);
    }

    private void fit(int width) {
        if (!fitEnable || mMaxTextSize <= 0) {
            return;
        }
        int available = width - getPaddingLeft() - getPaddingRight();
        // Before layout the width is 0, so fitting waits for onSizeChanged.
        if (available <= 0) {
            return;
        }
        // Measures with a copy so trial sizes never touch the view's own paint.
        Paint paint = new Paint(getPaint());
        float size = mMaxTextSize;
        paint.setTextSize(size);
        String text = getText().toString();
        // Shrinks 1 px per step and stops once the size is 8 or less. Example: 40 px text
        // measuring 360 px in 300 px of room steps down until it fits.
        while (size > 8 && paint.measureText(text) > available) {
            size -= 1;
            paint.setTextSize(size);
        }
        // Goes to the super method so the override above does not take the shrunk size as the new
        // ceiling.
        super.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }
}
