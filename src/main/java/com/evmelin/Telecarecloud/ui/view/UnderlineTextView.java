/*
 * Draws a solid bar along the bottom edge of a text view, using the default text color, and keeps
 * room for it in the bottom padding. The init method and every later call to setPadding go through
 * the override, which adds the bar height to the bottom padding. It also tracks how much it added,
 * so re-applying the same padding does not stack. The onDraw method then paints the bar into the
 * reserved strip.
 */
package com.evmelin.Telecarecloud.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

public class UnderlineTextView extends TextView {
    /**
     * Reused for every draw; only its color changes before each rectangle is painted.
     */
    private final Paint mPaint = new Paint();
    /**
     * Bar height in pixels, converted from 2 dp; for example 2 dp at density 1.5 truncates to 3
     * px.
     */
    private int mUnderlineHeight = 0;
    // Bar height currently included in the bottom padding.
    private int mAppliedUnderline;

    public UnderlineTextView(Context context) {
        this(context, null);
    }

    public UnderlineTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UnderlineTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        int underlineHeightDp = 2;
        mUnderlineHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, underlineHeightDp, getResources().getDisplayMetrics());
        // Re-applies the current padding through the override so the bar height is added once. For
        // example, a bottom padding of 10 px with a 6 px bar becomes 16.
        setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), getPaddingBottom());
    }

    @Override
    public void setPadding(int pLeft, int pTop, int pRight, int pBottom) {
        // reserve room below the text for the underline
        if (pBottom == getPaddingBottom()) {
            // the current value already includes the bar
            pBottom -= mAppliedUnderline;
        }
        mAppliedUnderline = mUnderlineHeight;
        pBottom += mUnderlineHeight;
        super.setPadding(pLeft, pTop, pRight, pBottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Follows only the default state color of the text, not the pressed or disabled colors.
        int color = this.getTextColors().getDefaultColor();
        mPaint.setColor(color);

        int left = 0;
        // The bar fills the full width and the bottom mUnderlineHeight pixels, which lie inside
        // the padding reserved by setPadding.
        int top = getHeight() - mUnderlineHeight;
        int right = getWidth();
        int bottom = getHeight();

        canvas.drawRect(left, top, right, bottom, mPaint);

    }
}
