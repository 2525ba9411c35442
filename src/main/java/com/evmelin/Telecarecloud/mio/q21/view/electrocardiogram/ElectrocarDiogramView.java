package com.evmelin.Telecarecloud.mio.q21.view.electrocardiogram;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The live ECG trace of a Q21 measurement: samples (mV) are appended as they arrive and the
 * newest screenful is drawn, sweeping from left to right.
 */
public class ElectrocarDiogramView extends View {

    /** Samples kept on screen: 6 s at 250 Hz. */
    private static final int SCREEN_POINTS = 1500;
    /** mV shown from the middle line to the top or bottom edge. */
    private static final float MV_RANGE = 2.0f;

    private final List<Float> mDatas = new ArrayList<Float>();
    private int mDatasSize = 0;
    private int mWaveType = 0;
    private int mMeasureType = 0;
    private boolean mPlaySond = false;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();

    public ElectrocarDiogramView(Context context) {
        this(context, null);
    }

    public ElectrocarDiogramView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ElectrocarDiogramView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(2);
        mPaint.setColor(Color.rgb(0x21, 0x96, 0xF3));
    }

    public void setWaveType(int waveType) {
        mWaveType = waveType;
    }

    /** 0 static (resting), 1 moving (dynamic). */
    public void setMeasureType(int measureType) {
        mMeasureType = measureType;
        mPaint.setColor(measureType == 1 ? Color.rgb(0xFF, 0x98, 0x00) : Color.rgb(0x21, 0x96, 0xF3));
        invalidate();
    }

    public void setPlaySond(boolean playSond) {
        mPlaySond = playSond;
    }

    /** How many samples were drawn since the measurement started. */
    public int getmDatasSize() {
        return mDatasSize;
    }

    /**
     * Appends samples and redraws; -1 when there were none.
     */
    public synchronized int reflashRealTimeUI(List<Float> datas) {
        if (datas == null || datas.isEmpty()) {
            return -1;
        }
        mDatas.addAll(datas);
        mDatasSize += datas.size();
        while (mDatas.size() > SCREEN_POINTS) {
            mDatas.remove(0);
        }
        postInvalidate();
        return datas.size();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mDatas.isEmpty() || getWidth() == 0) return;
        float mid = getHeight() / 2f;
        float xStep = getWidth() / (float) SCREEN_POINTS;
        mPath.reset();
        for (int i = 0; i < mDatas.size(); i++) {
            Float v = mDatas.get(i);
            float y = mid - (v == null ? 0 : v) / MV_RANGE * mid;
            if (i == 0) mPath.moveTo(0, y);
            else mPath.lineTo(i * xStep, y);
        }
        canvas.drawPath(mPath, mPaint);
    }
}
