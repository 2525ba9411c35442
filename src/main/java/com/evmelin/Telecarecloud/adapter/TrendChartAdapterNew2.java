/*
 * Feeds a horizontal trend chart: each column gets the whole reading list, its own position and
 * one shared scale from mMin to mMax. computeScale builds that scale from the positive readings
 * and the goal range given as text. Subclasses can call it again with a floor and a ceiling after
 * setting their own fields. With no readings the adapter still reports mItemCount columns, and
 * getItem returns null for them.
 */
package com.evmelin.Telecarecloud.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.ui.view.TrendChartItemNew2;

import java.util.List;

/**
 * Columns of a trend line chart (one TrendChartItemNew2 per reading). Without data it still gives
 * a row of empty columns so the chart area shows.
 */
public class TrendChartAdapterNew2 extends BaseAdapter {

    protected static final int ORDINATE_COUNT = 5;

    protected Context mContext;
    protected List<TrendChartItemNew2.TreadChartData> mList;
    protected String mRange;
    protected String mAverage;
    protected boolean mHasData;
    protected boolean mTimeOnTop;
    protected int mTimeType;
    protected int mShowType;
    /**
     * -1 matches no position, so no column starts selected.
     */
    protected int mSelectedPosition = -1;
    protected int mItemCount = 10;
    protected float mMin;
    protected float mMax;

    public TrendChartAdapterNew2(Context context, List<TrendChartItemNew2.TreadChartData> list, String range, boolean hasData, boolean timeOnTop, int timeType) {
        mContext = context;
        mList = list;
        mRange = range;
        mHasData = hasData;
        mTimeOnTop = timeOnTop;
        mTimeType = timeType;
        computeScale(0, 0);
    }

    /**
     * The scale covers the readings and the goal range, rounded out to whole steps of the
     * ordinate. When floor and ceiling are given (both 0: none) it reaches down to floor, and the goal
     * range is cut at ceiling, though never below a reading.
     */
    protected void computeScale(float floor, float ceiling) {
        float min = Float.MAX_VALUE;
        float max = 0;
        if (mList != null) {
            for (TrendChartItemNew2.TreadChartData data : mList) {
                // A value of 0 or less counts as no reading and is left out of the scale.
                if (data.value > 0) {
                    min = Math.min(min, data.value);
                    max = Math.max(max, data.value);
                }
            }
        }
        // Kept so that a ceiling can cut the goal range but never a reading.
        float readingsMax = max;
        float[] range = parseRange(mRange);
        if (range != null) {
            min = Math.min(min, range[0]);
            max = Math.max(max, range[1]);
        }
        // Neither a positive reading nor a positive range top: the scale runs from floor to
        // ceiling, or to 10; with floor 0 that gives step ceil(10/4)=3, mMin 0 and mMax 12.
        if (max <= 0) {
            min = floor;
            max = ceiling > floor ? ceiling : 10;
        } else {
            min = min == Float.MAX_VALUE ? 0 : min;
            if (ceiling > floor) {
                min = Math.min(min, floor);
                max = Math.max(readingsMax, Math.min(ceiling, max));
            }
        }
        // Readings 5, 8 and 12 with range "4-10": min 4, max 12, step ceil(8/4)=2, mMin 4, mMax
        // 12. With ceiling 20 and range "4-40", min becomes 0 and max becomes max(12, min(20,
        // 40))=20, so step is 5 and the scale runs 0 to 20.
        float step = (float) Math.ceil((max - min) / (ORDINATE_COUNT - 1));
        // If every reading is the same, say 7, and there is no range, then max-min is 0; step
        // becomes 1 and the scale runs 7 to 11.
        if (step <= 0) {
            step = 1;
        }
        // Rounding the bottom down to a whole step can leave the top under max; with min 5 and max
        // 13 the step is 2, mMin 4 and 4+8=12, so the next lines raise mMax to 14.
        mMin = (float) (Math.floor(min / step) * step);
        mMax = mMin + step * (ORDINATE_COUNT - 1);
        if (mMax < max) {
            mMax += step;
        }
    }

    private static float[] parseRange(String range) {
        if (range == null) {
            return null;
        }
        // Splits on '-' or '~'; a leading minus sign gives three parts ("-3-5" splits to "", "3",
        // "5"), and the method then returns null.
        String[] parts = range.split("[-~]");
        if (parts.length != 2) {
            return null;
        }
        try {
            float a = Float.parseFloat(parts[0].trim());
            float b = Float.parseFloat(parts[1].trim());
            // The ends may come in either order: "10-4" gives 4 and 10.
            return new float[]{Math.min(a, b), Math.max(a, b)};
        } catch (NumberFormatException e) {
            // Text that is not a number gives no range, so the scale comes from the readings
            // alone.
            return null;
        }
    }

    /**
     * Values of the ordinate from the bottom of the chart to its top.
     */
    public float[] getOrdinateValues(int showType) {
        float[] values = new float[ORDINATE_COUNT];
        for (int i = 0; i < ORDINATE_COUNT; i++) {
            // The values are evenly spaced between mMin and mMax: 4..12 gives 4, 6, 8, 10, 12, and
            // 4..14 gives 4, 6.5, 9, 11.5, 14.
            values[i] = mMin + (mMax - mMin) * i / (ORDINATE_COUNT - 1);
        }
        return values;
    }

    /**
     * Position of the first reading with a value; 0 when there is none.
     */
    public int getDataStartPosition() {
        if (mList != null) {
            for (int i = 0; i < mList.size(); i++) {
                if (mList.get(i).value > 0) {
                    return i;
                }
            }
        }
        return 0;
    }

    public void setShowType(int showType) {
        mShowType = showType;
    }

    public int getSelectedPosition() {
        return mSelectedPosition;
    }

    public void setSelectedPosition(int position) {
        mSelectedPosition = position;
    }

    @Override
    public int getCount() {
        // With no readings, mItemCount blank columns (10 unless changed) keep the chart area
        // drawn.
        if (mList == null || mList.isEmpty()) {
            return mItemCount;
        }
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        if (mList == null || position >= mList.size()) {
            return null;
        }
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_trend_chart, parent, false);
        }
        TrendChartItemNew2 item = (TrendChartItemNew2) convertView.findViewById(R.id.trendItem);
        // Each column gets the full list and its index, so it can draw its own point against the
        // shared scale.
        item.setData(mList, position, mMin, mMax, mRange, mAverage, mTimeOnTop);
        item.setSelected(position == mSelectedPosition);
        return convertView;
    }
}
