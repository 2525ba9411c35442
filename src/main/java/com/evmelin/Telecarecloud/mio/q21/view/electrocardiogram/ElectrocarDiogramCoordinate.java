/*
 * Draws a tick and an "Ns" label for each second of a sample block, 125 px apart. reflashUI sets
 * how many seconds the block holds, and reflash shifts all marks left by the px offset the trace
 * reports, so the axis scrolls with it.
 */
package com.evmelin.Telecarecloud.mio.q21.view.electrocardiogram;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.List;

/**
 * The time axis under a recorded ECG block: a mark and the second each 250 samples (1 s),
 * moved along with the trace (reflash gives the offset in px).
 */
public class ElectrocarDiogramCoordinate extends View {

    /** px a second, as ElectrocarDiogramPlayView draws. */
    static final float PX_PER_SECOND = 125f;
    private int mSeconds = 0;
    private float mXChanged = 0;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ElectrocarDiogramCoordinate(Context context) {
        this(context, null);
    }

    public ElectrocarDiogramCoordinate(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ElectrocarDiogramCoordinate(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setColor(Color.DKGRAY);
        mPaint.setTextSize(20);
    }

    public void reflashUI(List<Integer> datas) {
        // Rounds up to whole seconds. For example, 251 samples give (251 + 249) / 250 = 2, and
        // null gives 0.
        mSeconds = datas == null ? 0 : (datas.size() + ElectrocarDiogramPlayView.SAMPLE_RATE - 1) / ElectrocarDiogramPlayView.SAMPLE_RATE;
        invalidate();
    }

    public void reflash(float xChanged) {
        mXChanged = xChanged;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Inclusive bound: a 2 s block gets marks at 0 s, 1 s and 2 s.
        for (int s = 0; s <= mSeconds; s++) {
            // With an offset of 200 px, the 3 s mark lands at 3 * 125 - 200 = 175 px.
            float x = s * PX_PER_SECOND - mXChanged;
            if (x < 0 || x > getWidth()) continue;
            canvas.drawLine(x, 0, x, 10, mPaint);
            canvas.drawText(s + "s", x + 2, 30, mPaint);
        }
    }
}
