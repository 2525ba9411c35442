/*
 * Draws a square grid of lines GRID px apart, vertical ones across the width and horizontal ones
 * down the height, in one colour (pink by default). setLineColor changes the colour and redraws at
 * once.
 */
package com.evmelin.Telecarecloud.mio.q21.view.electrocardiogram;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The ECG paper behind a trace: a grid of 5 mm squares (25 px here) in the line colour.
 */
public class ElectrocarBackgroundView extends View {

    private static final int GRID = 25;
    private final Paint mPaint = new Paint();

    public ElectrocarBackgroundView(Context context) {
        this(context, null);
    }

    public ElectrocarBackgroundView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ElectrocarBackgroundView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setColor(Color.rgb(0xF8, 0xBB, 0xD0));
        mPaint.setStrokeWidth(1);
    }

    public void setLineColor(int color) {
        mPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Lines start at 0, so the left and top edges always get one. A width of 100 gives lines
        // at 0, 25, 50 and 75; the right edge at 100 is skipped because x must stay below the
        // width.
        for (int x = 0; x < getWidth(); x += GRID) {
            canvas.drawLine(x, 0, x, getHeight(), mPaint);
        }
        for (int y = 0; y < getHeight(); y += GRID) {
            canvas.drawLine(0, y, getWidth(), y, mPaint);
        }
    }
}
