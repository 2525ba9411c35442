/*
 * RecyclerView that can cap its height: when mHeight is positive, onMeasure swaps the incoming
 * height spec for an AT_MOST spec of that size, so the list shrinks to its content up to the cap
 * and scrolls beyond it. The cap comes from the first MaxHeightRecyclerView attribute in the
 * two-argument constructor, or from setMaxHeight.
 */
package com.evmelin.Telecarecloud.ui.activity.modular;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.evmelin.Telecarecloud.R;

public class MaxHeightRecyclerView extends RecyclerView {
    private int mHeight;

    /**
     * Only the two-argument constructor reads the attribute; this one and the three-argument one
     * start with no cap.
     */
    public MaxHeightRecyclerView(Context context) {
        super(context);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttr(context, attrs);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setMaxHeight(int height) {
        mHeight = height;
        invalidate();
    }

    private void initAttr(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightRecyclerView);
        mHeight = typedArray.getDimensionPixelSize(0, 0);
        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {

        if (mHeight > 0) {
            // The parent's height spec is discarded. With a 600-pixel cap, content 1000 pixels
            // tall measures as 600 and scrolls, while 300 pixels of content measures as 300.
            heightSpec = MeasureSpec.makeMeasureSpec(mHeight, MeasureSpec.AT_MOST);
        }

        super.onMeasure(widthSpec, heightSpec);
    }
}
