/*
 * Shows a uric-acid trend in one of two ways chosen by timeType: a bar chart when it is 0, and a
 * horizontally scrolling list of chart items for other values. The setDataList method is the entry
 * point. It clears data that holds no readings, picks the target range for the active unit, and
 * sizes the ordinate axis and the chart container. It then calls setUricAcidData to build the
 * adapter and show one of the two charts; in list mode it also schedules a scroll. The mTimeType
 * field, stored by the last setDataList, routes touch events, arrow clicks and scrolling to the
 * visible chart. The arrow bounces between the two ends one item width at a time.
 */
package com.evmelin.Telecarecloud.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmelin.Telecarecloud.HC1Application;
import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.adapter.TrendChartAdapterNew2;
import com.evmelin.Telecarecloud.okhttp.model.UricAcidTrendReturn;
import com.evmelin.Telecarecloud.utils.CheckUtil;
import com.evmelin.Telecarecloud.utils.DensityUtil;
import com.evmelin.Telecarecloud.utils.StringUtil;
import com.evmelin.Telecarecloud.utils.Utils;
import com.evmelin.Telecarecloud.utils.XLog.Log;

import java.util.ArrayList;
import java.util.List;

public class UricAcidLineChartView extends LinearLayout implements AdapterView.OnItemClickListener, View.OnClickListener {

    /**
     * Null whenever the last call supplied no readings, so null means "nothing to show" to the
     * click and scroll code.
     */
    private List<UricAcidTrendReturn.Data> mTrendDataList;

    private TrendChartAdapterNew2 mTrendAdapter1;

    private OrdinateViewNew2 mOrdinateView1;

    private HorizontalListView mTrendListView1;

    private TextView mNoDataTv1;

    private ImageView mRightArrow1;

    private BarChartView mTrendBar1;

    /**
     * Mode from the last setDataList: 0 means the bar chart; any other value means the scrolling
     * list.
     */
    private int mTimeType;

    public UricAcidLineChartView(Context context) {
        super(context);
        init();
    }

    public UricAcidLineChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public UricAcidLineChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        this.setOrientation(VERTICAL);
        LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_uric_acid_line, this, true);
        initLineChartView(this);
    }

    private void initLineChartView( View view) {
        mOrdinateView1 = (OrdinateViewNew2) view.findViewById(R.id.ordinateView1);
        mTrendListView1 = (HorizontalListView) view.findViewById(R.id.trendChart1);
        mNoDataTv1 = (TextView) view.findViewById(R.id.no_data_tv1);
        mRightArrow1 = (ImageView) view.findViewById(R.id.right_arrow1);
        ViewGroup.LayoutParams params = mOrdinateView1.getLayoutParams();
        params.width = DensityUtil.dip2px(getContext(), 28);
        mTrendBar1 = (BarChartView) view.findViewById(R.id.trend_bar1);
        mTrendBar1.setBarColor(0xFF1DA3E8);
        // Builds an empty initial state with the bar chart and the no-data text before any real
        // data arrives.
        setDataList(null, 0);
        mRightArrow1.setOnClickListener(this);
        view.findViewById(R.id.right_arrow1_layout).setOnClickListener(this);
    }

    /**
     * Only mode 0 can return true, and setDataList always passes 0. So the result is true when at
     * least one entry's uricacid field is not marked as no data by StringUtil.isNoData. Only the
     * uricacid field is examined.
     */
    private boolean hasData(List<UricAcidTrendReturn.Data> dataList, int timeType) {
        if (dataList == null) {
            return false;
        }
        if (timeType == 0) {
            for (int i = 0; i < dataList.size(); i++) {
                if (!StringUtil.isNoData(dataList.get(i).uricacid)) {
                    return true;
                }
            }
        }
        return false;
    }

    public void setDataList(UricAcidTrendReturn uricAcidTrends, int timeType) {
        mTimeType = timeType;
        mTrendDataList = uricAcidTrends == null ? null : uricAcidTrends.uricacidTrendData;
        boolean hasData = hasData(mTrendDataList, 0);
        // An empty list, or a list whose entries all lack readings, is turned into null so the
        // later code only has to handle one "no data" case.
        if (mTrendDataList != null && (mTrendDataList.size() == 0 || !hasData)) {
            mTrendDataList = null;
        }
        String moluricacidRange = null;
        if (uricAcidTrends != null) {
            // Chooses the range string that matches the unit the values will be converted in
            // (moluricacid for μmol/L, uricacid otherwise).
            if (Utils.isμmolL()) {
                moluricacidRange = uricAcidTrends.moluricacidRange;
            } else {
                moluricacidRange = uricAcidTrends.uricacidRange;
            }
        }
        if (timeType == 0) {
            mOrdinateView1.setMiddleHeight(BarChartView.BODY_HEIGHT);
            mOrdinateView1.setMarginTop(-DensityUtil.dip2px(HC1Application.getInstance(), 5));
        } else {
            mOrdinateView1.setMiddleHeight(TrendChartItemNew2.BODY_HEIGHT);
            mOrdinateView1.setMarginTop(0);
        }
        // Must run before the scroll block below: it creates mTrendAdapter1, whose
        // getDataStartPosition is read there.
        setUricAcidData(mTrendDataList, moluricacidRange, timeType, hasData);
        // Bar mode adds one PADDING to the body height, while list mode adds PADDING on both
        // sides.
        int itemHeight = (timeType == 0 ? BarChartView.BODY_HEIGHT : TrendChartItemNew2.BODY_HEIGHT)
                + (timeType == 0 ? BarChartView.PADDING : (TrendChartItemNew2.PADDING * 2));
        ViewGroup.LayoutParams params = ((ViewGroup) mTrendListView1.getParent()).getLayoutParams();
        if (timeType == 0) {
            // The time row above the chart is always counted in bar mode, but in list mode only
            // when there is data.
            params.height = itemHeight + BarChartView.TIME_TOP;
        } else {
            if (hasData) {
                params.height = itemHeight + TrendChartItemNew2.TIME_TOP;
            } else {
                params.height = itemHeight;
            }
        }
        // scroll so that the first data item is visible
        if (timeType > 0 && !CheckUtil.isEmpty(mTrendDataList)) {
            // Falls back to 8 visible items when the list has not been measured yet and its width
            // is still 0.
            int count = 8;
            int listWidth = mTrendListView1.getWidth();
            int residue = -1 ;
            if (listWidth > 0) {
                count = listWidth / TrendChartItemNew2.ITEM_WIDTH;
                // Width of the part of an item cut off at the right edge. For example, ITEM_WIDTH
                // 100 and a width of 750 give count 7 and residue 50. A width that divides exactly
                // gives a full 100, which adds nothing below.
                residue = TrendChartItemNew2.ITEM_WIDTH - listWidth % TrendChartItemNew2.ITEM_WIDTH ;
            }
            int startPosition = mTrendAdapter1.getDataStartPosition();
            // Scrolls only when the start item lies beyond the first screen of count items.
            if( startPosition > count - 1) {
                int sX = 0;
                // The start item is the last or only entry, so the list is scrolled to its end.
                // For example, size 20, count 7, width 100 and residue 50 give 13*100 + 50 - 100 =
                // 1250.
                if( startPosition + 2 > mTrendDataList.size()) {
                    sX = (mTrendDataList.size() - count) * TrendChartItemNew2.ITEM_WIDTH;
                    if ( residue > 0 ) {
                        sX += residue - TrendChartItemNew2.ITEM_WIDTH;
                    }
                }else {
                    // Otherwise the start item becomes the last full item on screen. For example,
                    // start 10 and count 7 give (10-7+1)*100 = 400.
                    sX = (startPosition - count + 1) * TrendChartItemNew2.ITEM_WIDTH;
                }
                final int scrollX = sX;
                // The delayed post runs scrollX on the UI thread after 300 ms, and in list mode
                // that calls the relative scrollBy on the list.
                mTrendBar1.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        scrollX(scrollX);
                    }

                }, 300);
            }

        }
    }

    /**
     * The caller passes trendDataList as null when hasData is false, so the size checks here run
     * only on a non-empty list.
     */
    private void setUricAcidData(List<UricAcidTrendReturn.Data> trendDataList, String moluricacidRange, int timeType, boolean hasData) {
        if (hasData) {
            mNoDataTv1.setVisibility(View.GONE);
            if (timeType == 0) {
                // Shows the scroll arrow only when there are enough entries to overflow: 20 in bar
                // mode, 10 in list mode. It is always hidden for a negative timeType.
                if (trendDataList.size() >= 20) {
                    mRightArrow1.setVisibility(View.VISIBLE);
                } else {
                    mRightArrow1.setVisibility(View.GONE);
                }
            } else {
                if (timeType > 0) {
                    if (trendDataList.size() >= 10) {
                        mRightArrow1.setVisibility(View.VISIBLE);
                    } else {
                        mRightArrow1.setVisibility(View.GONE);
                    }
                } else {
                    mRightArrow1.setVisibility(View.GONE);
                }
            }

        } else {
            mNoDataTv1.setVisibility(View.VISIBLE);
            mRightArrow1.setVisibility(View.GONE);
        }
        if (hasData) {
            mOrdinateView1.setOffsetTop(TrendChartItemNew2.TIME_TOP);
        } else {
            mOrdinateView1.setOffsetTop(0);
        }
        // The adapter is rebuilt on every call, even without data, where it receives a null list.
        // Its ordinate values drive the axis in both modes.
        mTrendAdapter1 = new TrendChartAdapterNew2(this.getContext(), convertUricAcidData(trendDataList), moluricacidRange, hasData, false, timeType);
        mOrdinateView1.setOrdinateValues(mTrendAdapter1.getOrdinateValues(0));
        if (timeType == 0) {
            mTrendBar1.showTopTime(true);
            mTrendBar1.setVisibility(View.VISIBLE);
            mTrendListView1.setVisibility(View.GONE);

            // In bar mode the adapter only supplies the axis values, while the bar view draws from
            // its own converted list.
            mTrendBar1.setTargetRange(moluricacidRange);
            mTrendBar1.setDataList(convertUricAcidBarData(trendDataList));
            mTrendBar1.update();
        } else {
            mTrendBar1.setVisibility(View.GONE);
            mTrendListView1.setVisibility(View.VISIBLE);
            // Only list mode sets a show type and wires item clicks; the bar view gets its clicks
            // through handleTouchEvent.
            mTrendAdapter1.setShowType(0);
            mTrendListView1.setAdapter(mTrendAdapter1);
            mTrendListView1.setOnItemClickListener(this);
        }
    }

    /**
     * Returns null, not an empty list, for null or empty input. In μmol/L the value is parsed from
     * moluricacid as an integer; otherwise it is parsed from uricacid as a float. Only the exact
     * string "1" marks a reading as taken with medicine.
     */
    private List<TrendChartItemNew2.TreadChartData> convertUricAcidData(List<UricAcidTrendReturn.Data> trendDataList) {
        List<TrendChartItemNew2.TreadChartData> chartDatas = null;
        if (!CheckUtil.isEmpty(trendDataList)) {
            chartDatas = new ArrayList<TrendChartItemNew2.TreadChartData>();
            for (UricAcidTrendReturn.Data data : trendDataList) {
                TrendChartItemNew2.TreadChartData chartData = new TrendChartItemNew2.TreadChartData();
                if (Utils.isμmolL()) {
                    chartData.value = StringUtil.string2Int(data.moluricacid);
                } else {
                    chartData.value = StringUtil.string2Float( data.uricacid);
                }
                chartData.isMedicine = "1".equals(data.ifMedicine);
                chartData.timeSlot = data.timeSlot;
                chartData.recordTime = data.recordTime;
                chartDatas.add(chartData);
            }
        }
        return chartDatas;
    }

    /**
     * Same unit rule as convertUricAcidData, but the bars carry only the value.
     */
    private List<BarChartView.Data> convertUricAcidBarData(List<UricAcidTrendReturn.Data> trendDataList) {
        List<BarChartView.Data> chartDatas = null;
        if (!CheckUtil.isEmpty(trendDataList)) {
            chartDatas = new ArrayList<BarChartView.Data>();
            for (UricAcidTrendReturn.Data data : trendDataList) {
                BarChartView.Data chartData = new BarChartView.Data();
                if ( Utils.isμmolL()) {
                    chartData.value = StringUtil.string2Int( data.moluricacid);
                } else {
                    chartData.value = StringUtil.string2Float( data.uricacid);
                }

                chartDatas.add(chartData);
            }
        }
        return chartDatas;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The bounds check uses mTrendDataList, so clicks are ignored while the view holds no
        // data.
        if (mTrendDataList != null && !mTrendDataList.isEmpty() && position >= 0 && position < mTrendDataList.size()) {
            setSelectedView(mTrendAdapter1, mTrendListView1, position);
        }
    }

    /**
     * Walks only the attached children. Each child's adapter position is getFirstVisiblePosition
     * plus its index; the matching child is marked selected and all others are cleared. The
     * adapter records the new position only when that item is on screen. A repeated click on the
     * selected position returns early.
     */
    private void setSelectedView(TrendChartAdapterNew2 adapter, HorizontalListView listView, int position) {
        if (position == adapter.getSelectedPosition()) {
            return;
        }

        int visibleCount = listView.getChildCount();
        for (int i = 0; i < visibleCount; i++) {
            boolean selected = position == listView.getFirstVisiblePosition() + i;
            View visible = listView.getChildAt(i);
            if (visible != null) {
                View content = visible.findViewById(R.id.trendItem);
                if (selected) {
                    content.setSelected(true);
                    adapter.setSelectedPosition(position);
                } else {
                    content.setSelected(false);
                }
            }
        }
    }
    /**
     * X of the last ACTION_DOWN, used to measure the horizontal drag distance.
     */
    private float downX =0 ;
    /**
     * Becomes true once a drag passes the threshold and stays true until the next ACTION_DOWN.
     */
    boolean canScroll = false ;
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returns true in every case, so this view consumes the whole gesture. Bar mode forwards
        // each event unchanged, while list mode filters small moves.
        if (mTimeType == 0) {
            mTrendBar1.handleTouchEvent(ev);
        } else {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downX = ev.getX() ;
                    canScroll = false ;
                    handleEvent(ev);
                    break;
                case MotionEvent.ACTION_MOVE:
                    // only start scrolling after a noticeable horizontal move
                    if(Math.abs(downX - ev.getX()) > 15){
                        canScroll = true ;
                    }
                    if(canScroll){
                        handleEvent(ev);
                    }
                    break;

                case MotionEvent.ACTION_UP:
                    handleEvent(ev);
                    break;
                default:
                    // Other actions, such as ACTION_CANCEL, are not forwarded to the list.
                    break;
            }
        }
        return true;
    }

    private void handleEvent(MotionEvent ev) {
        // Once a drag is forwarded, the parent is asked not to intercept, so an enclosing scroll
        // container cannot take over the horizontal gesture.
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }
        // An exception from the list's handler is logged and ignored so the touch stream
        // continues.
        try {
            mTrendListView1.handleEvent(ev);
        }catch (Exception e ){
            Log.e( "exception", Log.getStackTraceString(e)) ;
        }
    }

    /**
     * The unit is in pixels; both modes scroll relative to the current position.
     */
    private void scrollX(int unit) {
        if (mTimeType == 0) {
            mTrendBar1.scrollX(unit);
        } else {
            mTrendListView1.scrollBy(unit);
        }
    }

    /**
     * Direction of the arrow scroll. It starts false (rightward) and flips only when an end is
     * reached.
     */
    private boolean isToLeft;

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.right_arrow1_layout || v == mRightArrow1) {
            // At the end the arrow turns left and starts scrolling left; at the start it turns
            // right. Between the ends the previous direction is kept. Each click moves one
            // TrendChartItemNew2.ITEM_WIDTH in either mode.
            if (mTimeType == 0 ? mTrendBar1.isEnd() : mTrendListView1.getCurrentX() == (mTrendListView1.getEndX())) {
                isToLeft = true;
                mRightArrow1.setImageResource(R.drawable.left_arrow);
            } else if (mTimeType == 0 ? mTrendBar1.isStart() : mTrendListView1.getCurrentX() == (mTrendListView1.getStartX())) {
                isToLeft = false;
                mRightArrow1.setImageResource(R.drawable.right_arrow);
            }
            scrollX(isToLeft ? -TrendChartItemNew2.ITEM_WIDTH : TrendChartItemNew2.ITEM_WIDTH);
        }
    }
}
