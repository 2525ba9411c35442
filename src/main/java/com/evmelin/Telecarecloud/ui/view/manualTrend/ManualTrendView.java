/*
 * Draws one series of readings as a polyline with dots, each point's value above it and its MM/dd
 * date along the bottom. Values are scaled between the lowest and highest reading, widened to
 * include the standard range when the model has one. Point i sits at offsetX + (i + 1) steps, so
 * the content spans one step more than the point count. Touch drags offsetX within the content,
 * and a touch that never passes 8dp counts as a tap. reflash sets the model and shows the first
 * points; moveEnd, also run on every size change, shows the last.
 */
package com.evmelin.Telecarecloud.ui.view.manualTrend;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.evmelin.Telecarecloud.model.ManiualTrendData;
import com.evmelin.Telecarecloud.model.ManiualTrendModel;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 手动录入趋势图: one item's values as a line over time, with the standard range as two dashed
 * lines when there is one. Points stand a fixed step apart; the line can be dragged sideways and
 * moveEnd shows its latest points. A tap calls the registered listener.
 */
public class ManualTrendView extends View {

    /**
     * Horizontal distance in dp between neighbouring points, and from the left edge to the first.
     */
    private static final float STEP_DP = 56f;

    private ManiualTrendModel mModel;
    private int dataLineColor = Color.parseColor("#2FB3FA");
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint rangePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float density;
    /**
     * Always zero or negative: how far the content is shifted left.
     */
    private float offsetX = 0;
    private float downX, lastX;
    /**
     * Set once a touch strays more than 8dp from its down point; a touch with it set does not
     * count as a click.
     */
    private boolean moved;
    private OnClickListener listener;

    public ManualTrendView(Context context) {
        this(context, null);
    }

    public ManualTrendView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        linePaint.setStrokeWidth(2 * density);
        textPaint.setColor(Color.GRAY);
        textPaint.setTextSize(10 * density);
        rangePaint.setColor(Color.parseColor("#8BC34A"));
        rangePaint.setStrokeWidth(density);
    }

    public interface OnClickListener {
        void onclick();
    }

    public void registerOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    public void setDataLineColor(int color) {
        this.dataLineColor = color;
        invalidate();
    }

    /**
     * Resets offsetX to 0, so the first points show until a drag or moveEnd.
     */
    public void reflash(ManiualTrendModel model) {
        this.mModel = model;
        this.offsetX = 0;
        invalidate();
    }

    /** Scrolls so that the latest point stands at the right edge. */
    public void moveEnd() {
        // With width 300px, density 1 and 10 points, content is 11 × 56 = 616, so offsetX is -316
        // and the last point lands at x 244. Content narrower than the view leaves offsetX at 0.
        offsetX = Math.min(0, getWidth() - contentWidth());
        invalidate();
    }

    private float contentWidth() {
        int n = mModel == null || mModel.maniualTrendDataList == null ? 0 : mModel.maniualTrendDataList.size();
        return (n + 1) * STEP_DP * density;
    }

    private double valueOf(ManiualTrendData data) {
        // dataType 0 reads value, any other reads fValue; onDraw picks the standard range and
        // label text by the same test.
        return mModel.dataType == 0 ? data.value : data.fValue;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The width is only known here, so scrolling to the latest points has to wait for it.
        moveEnd();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width always comes straight from the spec; height is 160dp unless set exactly.
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(heightMeasureSpec) : (int) (160 * density);
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mModel == null || mModel.maniualTrendDataList == null || mModel.maniualTrendDataList.size() == 0) {
            return;
        }
        List<ManiualTrendData> list = mModel.maniualTrendDataList;
        double max = -Double.MAX_VALUE, min = Double.MAX_VALUE;
        for (ManiualTrendData data : list) {
            max = Math.max(max, valueOf(data));
            min = Math.min(min, valueOf(data));
        }
        double stdMin = mModel.dataType == 0 ? mModel.standardMin : mModel.fStandardMin;
        double stdMax = mModel.dataType == 0 ? mModel.standardMax : mModel.fStandardMax;
        // A range counts only when its max exceeds its min; the scale is then widened so both
        // dashed lines stay inside the plot.
        boolean hasRange = stdMax > stdMin;
        if (hasRange) {
            max = Math.max(max, stdMax);
            min = Math.min(min, stdMin);
        }
        // Stops the division by zero below: readings all 5 with no range scale from 4 to 6 and sit
        // mid-height.
        if (max == min) {
            max = max + 1;
            min = min - 1;
        }
        // 16dp at the top leaves room for the value labels, 20dp at the bottom for the dates.
        float top = 16 * density, bottom = getHeight() - 20 * density;
        float step = STEP_DP * density;
        if (hasRange) {
            // Maps a value linearly from min..max to bottom..top; with min 4 and max 6, the value
            // 5 lands halfway.
            float yMax = (float) (bottom - (stdMax - min) / (max - min) * (bottom - top));
            float yMin = (float) (bottom - (stdMin - min) / (max - min) * (bottom - top));
            canvas.drawLine(0, yMax, getWidth(), yMax, rangePaint);
            canvas.drawLine(0, yMin, getWidth(), yMin, rangePaint);
        }
        SimpleDateFormat format = new SimpleDateFormat("MM/dd", Locale.getDefault());
        linePaint.setColor(dataLineColor);
        float lastPx = 0, lastPy = 0;
        for (int i = 0; i < list.size(); i++) {
            ManiualTrendData data = list.get(i);
            float px = offsetX + step * (i + 1);
            float py = (float) (bottom - (valueOf(data) - min) / (max - min) * (bottom - top));
            if (i > 0) {
                canvas.drawLine(lastPx, lastPy, px, py, linePaint);
            }
            canvas.drawCircle(px, py, 3 * density, linePaint);
            String text = mModel.dataType == 0 ? String.valueOf(data.value) : String.valueOf(data.fValue);
            canvas.drawText(text, px - textPaint.measureText(text) / 2, py - 6 * density, textPaint);
            String date = format.format(new Date(data.timeStamp));
            canvas.drawText(date, px - textPaint.measureText(date) / 2, getHeight() - 4 * density, textPaint);
            lastPx = px;
            lastPy = py;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                moved = false;
                // Keeps parents such as a scrolling list from taking over the sideways drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - lastX;
                lastX = event.getX();
                if (Math.abs(event.getX() - downX) > 8 * density) {
                    moved = true;
                }
                // Clamps offsetX to between min(0, width - contentWidth) and 0; in the moveEnd
                // example, dragging left stops at -316 and dragging right stops at 0.
                offsetX = Math.max(Math.min(0, getWidth() - contentWidth()), Math.min(0, offsetX + dx));
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                // Fires only for a tap, so a drag that ends never counts as a click.
                if (!moved && listener != null) {
                    listener.onclick();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
