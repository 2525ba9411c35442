/*
 * Shows four rows of blood glucose figures, each with an average cell, two reading cells and a
 * horizontally scrolling trend chart with its own ordinate axis. Rows one, two and four are fixed
 * to sort types 0, 1 and 7, and row three follows the situation kept in mSelectType.
 * getBloodGlucoselatestdataTask fetches the four summaries on parallel threads, falling back to a
 * local cache, and then fills the cells on the UI thread. setDataList is called separately with
 * trend results to rebuild a row's adapter, size the chart and scroll it. Reading cells that carry
 * a reminder payload in their tag open an abnormal-data reminder on long press, and the arrows
 * step each chart one item at a time.
 */
package com.evmelin.Telecarecloud.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.account.User;
import com.evmelin.Telecarecloud.adapter.TrendChartAdapterNew5;
import com.evmelin.Telecarecloud.db.model.DynamicData;
import com.evmelin.Telecarecloud.model.GlucoseModel;
import com.evmelin.Telecarecloud.okhttp.model.AbnormalDataRemindPostData;
import com.evmelin.Telecarecloud.okhttp.model.BasePost;
import com.evmelin.Telecarecloud.okhttp.model.GetBloodGlucosedataReturn3;
import com.evmelin.Telecarecloud.okhttp.model.GetGlucoseTrenddataReturn3;
import com.evmelin.Telecarecloud.thread.UiTask;
import com.evmelin.Telecarecloud.ui.activity.datadynamic.SituationSelectActivity;
import com.evmelin.Telecarecloud.utils.CheckUtil;
import com.evmelin.Telecarecloud.utils.DynamicUtils;
import com.evmelin.Telecarecloud.utils.ErrorMessageUtils;
import com.evmelin.Telecarecloud.utils.HttpUtils;
import com.evmelin.Telecarecloud.utils.JsonUtil;
import com.evmelin.Telecarecloud.utils.NetworkUtil;
import com.evmelin.Telecarecloud.utils.StringUtil;
import com.evmelin.Telecarecloud.utils.Utils;
import com.evmelin.Telecarecloud.utils.XLog.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * The view is its own listener for item clicks from the four trend lists, for clicks from the
 * arrows and the third row's type label, and for long clicks from the reading cells.
 */
public class GlucoseLineChartView extends LinearLayout implements AdapterView.OnItemClickListener, View.OnClickListener, View.OnLongClickListener {

    private TextView mValueTypeView1, mValueTypeView2, mValueTypeView3, mValueTypeView4;
    /**
     * Cells are named by row and then by column. Column 3 holds the row's average, and columns 1
     * and 2 hold the first two items of the returned data array.
     */
    private TextView mValueView11, mValueView12, mValueView13, mValueView21, mValueView22, mValueView23, mValueView31, mValueView32, mValueView33;
    private OrdinateViewNew3 mOrdinateView1, mOrdinateView2, mOrdinateView3, mOrdinateView4;
    private HorizontalListView2 mTrendListView1, mTrendListView2, mTrendListView3, mTrendListView4;

    boolean canScroll;
    private float downX;

    /**
     * Each adapter is replaced every time setDataList renders its row, so it stays null until that
     * row has been rendered once. onItemClick reads these fields to find the list that was tapped.
     */
    private TrendChartAdapterNew5 mTrendAdapter1, mTrendAdapter2, mTrendAdapter3, mTrendAdapter4;
    /**
     * Each arrow flips between the left and right images as its chart reaches the end or the
     * start, and the matching isToLeft flag records the current direction.
     */
    private ImageView mRightArrow1, mRightArrow2, mRightArrow3, mRightArrow4;// 向右的箭头
    private TextView mNoDataTv1, mNoDataTv2, mNoDataTv3, mNoDataTv4;
    /**
     * The situation shown in row three. Values 2 to 6 have labels, and any other value makes the
     * fetch fall back to 6. It also picks the chart show type in setGlucoseOtherData.
     */
    private int mSelectType;
    /**
     * Row four cells, filled from the sort type 7 result with hemoglobin values instead of glucose
     * values.
     */
    private TextView mValueView41, mValueView42, mValueView43;

    /**
     * Passed to startActivityForResult when the situation picker opens, so the hosting Activity
     * can recognise the result in its onActivityResult.
     */
    public static final int REQUEST_CODE = 101;

    private int mTimeType;

    public GlucoseLineChartView(Context context) {
        super(context);
        init();
    }

    public GlucoseLineChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GlucoseLineChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * All three constructors end here, so every instance inflates the same layout and binds the
     * same children.
     */
    private void init() {
        setOrientation(VERTICAL);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is true, so the inflated children become children of this LinearLayout and
        // findViewById on this view can reach them.
        inflater.inflate(R.layout.view_glucose_line, this, true);
        initLineChartView(this);

    }

    private void initLineChartView(View view) {

        mValueTypeView1 = (TextView) view.findViewById(R.id.value_type1);
        mValueTypeView2 = (TextView) view.findViewById(R.id.value_type2);
        mValueTypeView3 = (TextView) view.findViewById(R.id.value_type3);
        mValueTypeView4=(TextView) view.findViewById(R.id.value_type4);
        // Only the third row's type label is clickable; it opens the situation picker in onClick.
        mValueTypeView3.setOnClickListener(this);
        mValueView11 = (TextView) view.findViewById(R.id.value_11);
        mValueView12 = (TextView) view.findViewById(R.id.value_12);
        mValueView13 = (TextView) view.findViewById(R.id.value_13);
        mValueView21 = (TextView) view.findViewById(R.id.value_21);
        mValueView22 = (TextView) view.findViewById(R.id.value_22);
        mValueView23 = (TextView) view.findViewById(R.id.value_23);
        mValueView31 = (TextView) view.findViewById(R.id.value_31);
        mValueView32 = (TextView) view.findViewById(R.id.value_32);
        mValueView33 = (TextView) view.findViewById(R.id.value_33);
        /* HbA1c */
        mValueView41 = (TextView) view.findViewById(R.id.value_41);
        mValueView42 = (TextView) view.findViewById(R.id.value_42);
        mValueView43 = (TextView) view.findViewById(R.id.value_43);

        mOrdinateView1 = (OrdinateViewNew3) view.findViewById(R.id.ordinateView1);
        mOrdinateView2 = (OrdinateViewNew3) view.findViewById(R.id.ordinateView2);
        mOrdinateView3 = (OrdinateViewNew3) view.findViewById(R.id.ordinateView3);
        mOrdinateView4=(OrdinateViewNew3) view.findViewById(R.id.ordinateView4);


        mTrendListView1 = (HorizontalListView2) view.findViewById(R.id.trendChart1);
        mTrendListView2 = (HorizontalListView2) view.findViewById(R.id.trendChart2);
        mTrendListView3 = (HorizontalListView2) view.findViewById(R.id.trendChart3);
        mTrendListView4=(HorizontalListView2) view.findViewById(R.id.trendChart4);

        // Global layout callbacks fire on every layout pass. The width check skips passes made
        // before the list is measured, and the first flag makes the item count be worked out only
        // once. The listener stays registered afterwards but returns early.
        mTrendListView1.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            private boolean first = true;

            @Override
            public void onGlobalLayout() {
                if (mTrendListView1.getWidth() == 0) {
                    return;
                }
                if (first) {
                    first = false;
                } else {
                    return;
                }
                // ceil counts a partly visible item as a whole one. For example, a width of 1000
                // with an item width of 120 gives ceil(8.33) = 9. Only adapters built after this
                // runs see the new count.
                int count = (int) Math.ceil(mTrendListView1.getWidth() * 1.0f / TrendChartItemNew5.ITEM_WIDTH);
                SHOW_ITEM_COUNT = count;
            }

        });

        mRightArrow1 = (ImageView) view.findViewById(R.id.right_arrow1);
        mRightArrow2 = (ImageView) view.findViewById(R.id.right_arrow2);
        mRightArrow3 = (ImageView) view.findViewById(R.id.right_arrow3);
        mRightArrow4=(ImageView) view.findViewById(R.id.right_arrow4);

        mNoDataTv1 = (TextView) view.findViewById(R.id.no_data_tv1);
        mNoDataTv2 = (TextView) view.findViewById(R.id.no_data_tv2);
        mNoDataTv3 = (TextView) view.findViewById(R.id.no_data_tv3);
        mNoDataTv4= (TextView) view.findViewById(R.id.no_data_tv4);

        mRightArrow1.setOnClickListener(this);
        mRightArrow2.setOnClickListener(this);
        mRightArrow3.setOnClickListener(this);
        mRightArrow4.setOnClickListener(this);

        // The wrapping layouts share the arrow's click handling, so a tap on the larger area
        // scrolls the same chart as a tap on the arrow.
        view.findViewById(R.id.right_arrow1_layout).setOnClickListener(this);
        view.findViewById(R.id.right_arrow2_layout).setOnClickListener(this);
        view.findViewById(R.id.right_arrow3_layout).setOnClickListener(this);
        view.findViewById(R.id.right_arrow4_layout).setOnClickListener(this);
    }

    /**
     * Stores the situation and relabels row three for values 2 to 6. Any other value is stored but
     * leaves the label unchanged. Nothing is fetched here, so the caller has to run
     * getBloodGlucoselatestdataTask again to load that situation's data.
     */
    public void setSelectType(int selectType) {
        mSelectType = selectType;
        if (mValueTypeView3 != null) {
            if (selectType == 2) {
                mValueTypeView3.setText(R.string.before_breakfast);
            } else if (selectType == 3) {
                mValueTypeView3.setText(R.string.before_lunch);
            } else if (selectType == 4) {
                mValueTypeView3.setText(R.string.before_dinner);
            } else if (selectType == 5) {
                mValueTypeView3.setText(R.string.before_sleep);
            } else if (selectType == 6) {
                mValueTypeView3.setText(R.string.other);
            }
        }
    }

    /**
     * Removes the long-click listener and the tag together, so a cleared cell can never reach
     * onLongClick with the payload of an earlier record. It also resets the colour that
     * setTextData may have changed.
     */
    private void setEmptyData(TextView valueView) {
        valueView.setOnLongClickListener(null);
        valueView.setTextColor(getResources().getColor(R.color.text_color_blue));
        valueView.setText("- -");
        valueView.setTag(null);
    }

    /**
     * Number of chart items taken to fit on screen. It defaults to 10 until the first measured
     * layout of the first trend list replaces it. It decides arrow visibility and is handed to
     * each adapter.
     */
    private int SHOW_ITEM_COUNT = 10;

    /**
     * Builds the display string for the current unit. In mmol/L mode the server's mmol string wins
     * if present. Otherwise a numeric mg/dL value is converted with glucoseUnitExchange(0, ...),
     * and a non-numeric one becomes "0". In mg/dL mode the raw glucose string is returned as
     * given.
     */
    private String getUnitValue2(String glucose, String mmolGlucose) {
        if (Utils.isMmolL()) {
            if (TextUtils.isEmpty(mmolGlucose)) {
                if (!CheckUtil.isDigit(glucose)) return "0";
                return Utils.glucoseUnitExchange(0, Double.parseDouble(glucose));
            } else {
                return mmolGlucose;
            }
        } else {
            return glucose;
        }
    }

    /**
     * Fills an average cell. Input counted as no data by StringUtil.isNoData shows the
     * default_data placeholder in blue. Otherwise the cell shows the unit-adjusted value, in
     * diary_bp_high colour when compareGoal is non-empty and in blue otherwise.
     */
    private void setValueData(TextView valueView, String compareGoal, String start, String mmolGlucose) {
        if (StringUtil.isNoData(start)) {
            valueView.setText(R.string.default_data);
            valueView.setTextColor(getResources().getColor(R.color.text_color_blue));
        } else {
            valueView.setText(getUnitValue2(start, mmolGlucose));
            if (StringUtil.isEmpty(compareGoal)) {
                valueView.setTextColor(getResources().getColor(R.color.text_color_blue));
            } else {
                valueView.setTextColor(getResources().getColor(R.color.diary_bp_high));
            }
        }
    }

    /**
     * Runs on a worker thread. It calls the network first, and a successful result is also written
     * to the cache. An exception is logged and treated like a null result. Only a null result
     * falls back to the cache, so a non-null result that reports failure is returned as it is.
     */
    private GetBloodGlucosedataReturn3 getGlucoselatestdata(final BasePost basePost) {
        GetBloodGlucosedataReturn3 result = null;
        try {
            result = HttpUtils.getBloodGlucosedatathree(basePost);
            if (result != null && result.isSuccessful()) {
                // The sort type is stored with a leading "0", so sort type 7 is stored as "07".
                // The cache read below must build the same string to find the entry.
                DynamicUtils.saveDynamicDataToDB(JsonUtil.object2Json(result).toString(),
                        "22",
                        basePost.getParam("type"),
                        "0" + basePost.getParam("sortType"),
                        basePost.getParam("startdate"), basePost.getParam("enddate"));
            }
        } catch (Exception e) {
            Log.e("exception", Log.getStackTraceString(e));
        }
        // 如果接口数据返回失败则读取缓存数据
        if (result == null) {
            // The cache lookup uses only the key, the type and the sort string, not the dates. It
            // therefore returns whatever entry was last saved for that row, whatever range it
            // covered.
            DynamicData dynamicData = DynamicUtils.getDynamicDataFromDB("22", basePost.getParam("type"), "0" + basePost.getParam("sortType"));
            if (dynamicData != null) {
                result = JsonUtil.parseJson(dynamicData.getJsonString(), GetBloodGlucosedataReturn3.class);
            }
        }
        return result;
    }

    /**
     * Fetches the four row summaries for the given range and fills the value cells once every
     * fetch has ended. Type 0 is sent as "0" and every other type as "1".
     */
    public void getBloodGlucoselatestdataTask(final Fragment fragment, int type, long startDate, long endDate) {

        final int timeType = type;
        final long timeStart = startDate;
        final long timeEnd = endDate;
        // Each thread keeps its own copy of the request fields and writes its result to
        // dataReturn. join() in onRun makes that write visible to the later read in onUiRun.
        class DataThread extends Thread {
            private int sortType;
            GetBloodGlucosedataReturn3 dataReturn;
            private long timeStart;
            private long timeEnd;
            private int timeType;

            DataThread(int sortType, long timeStart, long timeEnd, int timeType) {
                this.sortType = sortType;
                this.timeStart = timeStart;
                this.timeEnd = timeEnd;
                this.timeType = timeType;
            }

            public void run() {
                BasePost basePost = new BasePost();
                basePost.putParam("uid", User.getInstance().getUid());
                basePost.putParam("sortType", String.valueOf(sortType));
                basePost.putParam("startdate", String.valueOf(timeStart));
                basePost.putParam("enddate", String.valueOf(timeEnd));
                basePost.putParam("type", timeType == 0 ? "0" : "1");
                dataReturn = getGlucoselatestdata(basePost);
            }
        }

        new UiTask() {
            // selectType is copied when the task is created, so a setSelectType call during the
            // fetch does not change which situation this run asks for or writes back.
            private int selectType = mSelectType;
            private DataThread thread1;
            private DataThread thread2;
            private DataThread thread3;
            private DataThread thread4;
            @Override
            public void onRun() {
                if (selectType < 2 || selectType > 6) {
                    selectType = 6;      //设置默认值为其他
                }
                // The four requests run at the same time, and the joins wait for all of them. An
                // interrupted join is only logged, and the next join still runs. onUiRun treats
                // any dataReturn still null as a failed row.
                thread1 = new DataThread(0, timeStart, timeEnd, timeType);
                thread1.start();
                thread2 = new DataThread(1, timeStart, timeEnd, timeType);
                thread2.start();
                thread3 = new DataThread(selectType, timeStart, timeEnd, timeType);
                thread3.start();
                thread4=new DataThread(7,timeStart,timeEnd,timeType);
                thread4.start();
                try {
                    thread1.join();
                } catch (InterruptedException e) {
                    Log.e("exception", Log.getStackTraceString(e));
                }
                try {
                    thread2.join();
                } catch (InterruptedException e) {
                    Log.e("exception", Log.getStackTraceString(e));
                }
                try {
                    thread3.join();
                } catch (InterruptedException e) {
                    Log.e("exception", Log.getStackTraceString(e));
                }
                // hemoglobin
                try {
                    thread4.join();
                } catch (InterruptedException e) {
                    Log.e("exception",Log.getStackTraceString(e));
                }
            }

            @Override
            public void onUiRun() {
                // The result arrives asynchronously, so it is dropped if the fragment is no longer
                // attached.
                if (!fragment.isAdded() || fragment.isDetached()) {
                    return;
                }
                // Index 0 to 3 maps to sort types 0, 1, the copied selectType, and 7, which is the
                // same order in which the threads were started.
                for (int i = 0; i < 4; i++) {
                    GetBloodGlucosedataReturn3 result = null;
                    int sortType = 0;
                    if (i == 0) {
                        result = thread1.dataReturn;
                        sortType = 0;
                    } else if (i == 1) {
                        result = thread2.dataReturn;
                        sortType = 1;
                    } else  if (i == 2){
                        result = thread3.dataReturn;
                        sortType = selectType;
                    } else {
                        result = thread4.dataReturn;
                        sortType = 7;
                    }
                    // A null result or a non-"true" status only clears its own row and the loop
                    // goes on.
                    if (result == null) {
                        // Each failing row shows its own toast, so a full network failure can show
                        // up to four toasts.
                        Utils.showToast(getContext(), R.string.error_code_message_network_exception);
                        setValueData(null, timeType, timeStart, timeEnd, sortType);
                        continue;
                    }
                    // Only a status equal to the string "true" counts as success. Other statuses
                    // show the server's code and message through ErrorMessageUtils.
                    if ("true".equals(result.getStatus())) {
                        setValueData(result, timeType, timeStart, timeEnd, sortType);
                    } else {
                        String errorMessage = ErrorMessageUtils.getErrorMessage(getContext(), result.getCode(), result.getMessage());
                        Utils.showToast(getContext(), errorMessage);
                        setValueData(null, timeType, timeStart, timeEnd, sortType);
                    }
                }
            }
        }.execute();

    }

    /**
     * Fills one row in three steps: the average cell, then a reset of both reading cells, then the
     * readings taken from the first two data items. A null result still runs the first two steps,
     * leaving the placeholders in place.
     */
    public void setValueData(GetBloodGlucosedataReturn3 result, int timeType, long startDate, long endDate, int sortType) {
        String compareGoal = null, start = "";
        String mmolGlucose = null;
        if (result != null) {
            compareGoal = result.compareaverageGlucoseGoal;
            start = result.averageGlucose;
            mmolGlucose = result.averagemmolGlucose;
        }
        // Sort types 0, 1 and 7 have fixed rows, and every other sort type, meaning the situations
        // 2 to 6, goes to row three.
        if (sortType == 0) {
            setValueData(mValueView13, compareGoal, start, mmolGlucose);
        } else if (sortType == 1) {
            setValueData(mValueView23, compareGoal, start, mmolGlucose);
        } else if (sortType == 7) {
            // The row four average is shown without unit conversion or the no-data placeholder. A
            // null result therefore leaves that cell with empty text instead of "- -".
            mValueView43.setText(start);
            if(StringUtil.isEmpty(compareGoal)) {
                mValueView43.setTextColor(getResources().getColor(R.color.text_color_blue));
            } else {
                mValueView43.setTextColor(getResources().getColor(R.color.diary_bp_high));
            }
        } else {
            setValueData(mValueView33, compareGoal, start, mmolGlucose);
        }
        // The reading cells are reset before they are filled. Without this, a result with fewer
        // than two items would leave the previous readings and their reminder tags in place.
        if (sortType == 0) {
            setEmptyData(mValueView11);
            setEmptyData(mValueView12);
        } else if (sortType == 1) {
            setEmptyData(mValueView21);
            setEmptyData(mValueView22);
        } else if (sortType == 7){
            setEmptyData(mValueView41);
            setEmptyData(mValueView42);
        } else {
            setEmptyData(mValueView31);
            setEmptyData(mValueView32);
        }
        if (result == null) return;
        // Both items are required. A result with exactly one item leaves both reading cells as "-
        // -".
        if (CheckUtil.isEmpty(result.dataArray) || result.dataArray.size() < 2) return;
        GetBloodGlucosedataReturn3.BloodGlucoseDataItem data1 = result.dataArray.get(0);
        GetBloodGlucosedataReturn3.BloodGlucoseDataItem data2 = result.dataArray.get(1);
        TextView indexView1 = null;
        TextView indexView2 = null;
        // The default "19" applies to sort type 6 and to any sort type not matched below. The
        // other mappings are 0 to 16, 1 to 17, 2–4 to 18, 5 to 20 and 7 to 13. The value is passed
        // on into the reminder payload.
        String abnormaltype = "19";
        if (sortType == 0) {
            indexView1 = mValueView11;
            indexView2 = mValueView12;
            abnormaltype = "16";
        } else if (sortType == 1) {
            indexView1 = mValueView21;
            indexView2 = mValueView22;
            abnormaltype = "17";
        } else if (sortType == 7) {
            indexView1 = mValueView41;
            indexView2 = mValueView42;
            abnormaltype = "13";
        } else {
            indexView1 = mValueView31;
            indexView2 = mValueView32;
            if (sortType == 2 || sortType == 3 || sortType == 4) {
                abnormaltype = "18";
            } else if (sortType == 5) {
                abnormaltype = "20";
            }
        }
        // Row four uses the hemoglobin fields as the cell value, with no mmol values. The abnormal
        // type "13" then tells setTextData to show the text unconverted. Both branches still pass
        // the glucose display value and the hemoglobin value, so that every reminder lists both.
        if (sortType == 7) {
            setTextData(timeType, startDate, endDate, indexView1, data1.comparehemoglobin, data1.hemoglobin, null, data1.hemoglobinrange, null, data1.recordTime, abnormaltype, data1.diaryId, getUnitValue2(data1.Glucose, data1.mmolbloodGlucose), data1.hemoglobin, data1.compareGlucoseGoal, data1.comparehemoglobin);
            setTextData(timeType, startDate, endDate, indexView2, data2.comparehemoglobin, data2.hemoglobin, null, data2.hemoglobinrange, null, data2.recordTime, abnormaltype, data2.diaryId, getUnitValue2(data2.Glucose, data2.mmolbloodGlucose), data2.hemoglobin, data2.compareGlucoseGoal, data2.comparehemoglobin);
        } else {
            setTextData(timeType, startDate, endDate, indexView1, data1.compareGlucoseGoal, data1.Glucose, data1.mmolbloodGlucose, data1.Glucoserange, data1.mmolGlucoserange, data1.recordTime, abnormaltype, data1.diaryId, getUnitValue2(data1.Glucose, data1.mmolbloodGlucose), data1.hemoglobin, data1.compareGlucoseGoal, data1.comparehemoglobin);
            setTextData(timeType, startDate, endDate, indexView2, data2.compareGlucoseGoal, data2.Glucose, data2.mmolbloodGlucose, data2.Glucoserange, data2.mmolGlucoserange, data2.recordTime, abnormaltype, data2.diaryId, getUnitValue2(data2.Glucose, data2.mmolbloodGlucose), data2.hemoglobin, data2.compareGlucoseGoal, data2.comparehemoglobin);
        }
    }

    /**
     * Does nothing when the value has no data, so the cell keeps the "- -" set just before. The
     * reminder payload and the long-click listener are attached when compareGoal is non-empty, or
     * whenever timeType is 0. Only a non-empty compareGoal turns the text to diary_bp_high, so
     * other readings stay blue from setEmptyData.
     */
    private void setTextData(int timeType, long startDate, long endDate, TextView indexView, String compareGoal, String text, String mmolGlucose, String range, String mmolGlucoseRange, String recordTime, String abnormaltype, String diaryId, String mUnitValue, String hba, String compareGoal1, String compareGoal2) {
        if (!StringUtil.isNoData(text)) {
            if ("13".equals(abnormaltype)){
                indexView.setText(text);
            }else {
            indexView.setText(getUnitValue2(text, mmolGlucose));}
            if (!StringUtil.isEmpty(compareGoal) || timeType == 0) {
                indexView.setOnLongClickListener(this);
                if (!StringUtil.isEmpty(compareGoal)) {
                    indexView.setTextColor(getResources().getColor(R.color.diary_bp_high));
                }
                // The payload sends the raw server value, not the converted display value. Both
                // unit fields are fixed to "0", with the mmol value and mmol range carried in the
                // two-prefixed fields.
                AbnormalDataRemindPostData abnormalDataRemindPostData = new AbnormalDataRemindPostData();
                abnormalDataRemindPostData.uid = User.getInstance().getUid();
                abnormalDataRemindPostData.timeType = String.valueOf(timeType);
                abnormalDataRemindPostData.dateStart = String.valueOf(startDate);
                abnormalDataRemindPostData.dateEnd = String.valueOf(endDate);
                abnormalDataRemindPostData.pressureUnit = "0";
                abnormalDataRemindPostData.glucoseUnit = "0";
                abnormalDataRemindPostData.datastring = text;
                abnormalDataRemindPostData.twodatastring = mmolGlucose;
                abnormalDataRemindPostData.rang = range;
                abnormalDataRemindPostData.tworang = mmolGlucoseRange;
                abnormalDataRemindPostData.sortType = "0";
                abnormalDataRemindPostData.abnormaltype = abnormaltype;
                abnormalDataRemindPostData.tabType = 1;
                abnormalDataRemindPostData.diaryId = diaryId;
                // isException is set only for readings whose compare value is non-empty. A reading
                // attached only because timeType is 0 keeps the field's default.
                if (!StringUtil.isEmpty(compareGoal)) {
                    abnormalDataRemindPostData.isException = true;
                }
                abnormalDataRemindPostData.recordTime = recordTime;
                // The list always has two entries, glucose in the user's current unit and
                // hemoglobin in percent, and each carries its own compare value in valid.
                List<AbnormalDataRemindPostData.Item> dataList = new ArrayList<AbnormalDataRemindPostData.Item>();
                AbnormalDataRemindPostData.Item dataItem = new AbnormalDataRemindPostData.Item();
                dataItem.name = getContext().getString(R.string.blood_glucose);
                dataItem.value = mUnitValue;
                dataItem.valid = compareGoal1;
                dataItem.unit = Utils.isMmolL() ? "mmol/L" : "mg/dL";
                dataList.add(dataItem);
                AbnormalDataRemindPostData.Item dataItem2 = new AbnormalDataRemindPostData.Item();
                dataItem2.name = getContext().getString(R.string.blood_hemoglobin);
                dataItem2.value = hba;
                dataItem2.valid = compareGoal2;
                dataItem2.unit = "%";
                dataList.add(dataItem2);
                abnormalDataRemindPostData.dataList = dataList;
                // onLongClick reads this tag back and casts it to AbnormalDataRemindPostData.
                indexView.setTag(abnormalDataRemindPostData);
            }
        }
    }

    /**
     * A list has data if at least one item's glucose is not counted as no data by
     * StringUtil.isNoData. A null or empty list returns false.
     */
    private boolean hasData(List<GetGlucoseTrenddataReturn3.Data> dataList) {
        if (dataList == null) return false;
        for (int i = 0; i < dataList.size(); i++) {
            GetGlucoseTrenddataReturn3.Data data = dataList.get(i);
            if (!StringUtil.isNoData(data.glucose)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Renders one trend row chosen by type: 0 and 1 go to rows one and two, 7 to row four, and
     * anything else to row three. The row's adapter is rebuilt first because the scroll start
     * position is read from the new adapter. mTimeType is only stored here.
     */
    public void setDataList(GetGlucoseTrenddataReturn3 result, int timeType, int type) {

        mTimeType = timeType;

        List<GetGlucoseTrenddataReturn3.Data> dataList = (result == null ? null : result.glucoseTrendData);
        boolean hasData = hasData(dataList);
        // A list with no usable values is replaced by null, so the row helpers and the scroll step
        // below handle it like a missing list.
        if (!hasData || CheckUtil.isEmpty(dataList)) {
            dataList = null;
        }
        String range = null;
        String average = null;
        if (result != null) {
            // Range and average follow the display unit, taking the mmol fields in mmol/L mode.
            if (Utils.isMmolL()) {
                range = result.mmolglucoseRange;
                average = result.averagemmolglucose;
            } else {
                range = result.glucoseRange;
                average = result.averageglucose;
            }
        }
        int position;
        HorizontalListView2 dataListView;
        if (type == 0) {
            setGlucose8HourData(dataList, range, average, timeType, hasData);
            dataListView = mTrendListView1;
            position = mTrendAdapter1.getDataStartPosition();
        } else if (type == 1) {
            setGlucose2HourData(dataList, range, average, timeType, hasData);
            dataListView = mTrendListView2;
            position = mTrendAdapter2.getDataStartPosition();
        } else if(type == 7){
            setHemoglobinData(dataList, range, average, timeType, hasData);
            dataListView = mTrendListView4;
            position = mTrendAdapter4.getDataStartPosition();
        }else {
            setGlucoseOtherData(dataList, range, average, timeType, hasData);
            dataListView = mTrendListView3;
            position = mTrendAdapter3.getDataStartPosition();
        }
        // The height is set on the list's parent. The extra TIME_BOTTOM strip is only added when
        // the row has data.
        ViewGroup.LayoutParams lp = ((ViewGroup) dataListView.getParent()).getLayoutParams();
        int bodyHeight = TrendChartItemNew2.BODY_HEIGHT + TrendChartItemNew2.PADDING * 2;
        if (hasData) {
            lp.height = bodyHeight + TrendChartItemNew2.TIME_BOTTOM;
        } else {
            lp.height = bodyHeight;
        }
        // The first list's width is used for every row. Before layout, when the width is 0, count
        // stays 8 and rest stays -1. For example, a width of 1000 with an item width of 120 gives
        // count 8 and rest 120 - 40 = 80.
        int width = mTrendListView1.getWidth();
        int count = 8;
        int rest = -1;
        if (width > 0) {
            count = width / TrendChartItemNew2.ITEM_WIDTH;
            rest = (TrendChartItemNew2.ITEM_WIDTH - (width % TrendChartItemNew2.ITEM_WIDTH));
        }
        // Auto-scroll happens only when the adapter's start position lies past the first
        // screenful. An empty list returns early with the list unscrolled.
        if (position > count) {
            if (CheckUtil.isEmpty(dataList)) {
                return;
            }
            int sx = 0;
            // Near the end the list scrolls so the last item sits at the right edge. For example,
            // size 20, count 8, width 120 and rest 80 give 12 × 120 + 80 - 120 = 1400, the content
            // width of 2400 minus the view width of 1000. Otherwise the scroll puts the start item
            // at the right edge: position 10 gives (10 - 8 + 1) × 120 = 360, so item 10, at 1200
            // to 1320, shows inside the window from 360 to 1360.
            if (position + 2 > dataList.size()) {
                sx = (dataList.size() - count) * TrendChartItemNew2.ITEM_WIDTH;
                if (rest > 0) {
                    sx = sx + rest - TrendChartItemNew2.ITEM_WIDTH;
                }
            } else {
                sx = (position - count + 1) * TrendChartItemNew2.ITEM_WIDTH;
            }
            // The list is picked again with the same rule used for dataListView above, into a
            // final local that the Runnable can capture.
            final HorizontalListView2 v2;
            if (type == 0) {
                v2 = mTrendListView1;
            } else if (type == 1) {
                v2 = mTrendListView2;
            } else if(type == 7){
                v2 = mTrendListView4;
            }else {
                v2 = mTrendListView3;
            }
            final int sX = sx;
            // The scroll runs 300 ms later instead of at once, after the newly set adapter has had
            // a chance to lay out.
            v2.postDelayed(new Runnable() {
                @Override
                public void run() {
                    v2.scrollX(sX);
                }
            }, 300);
        }
    }

    /**
     * Rebuilds row one for sort type 0. When no value is above zero, the no-data label is shown,
     * the arrow is hidden, and range and average are cleared so the adapter gets none. The arrow
     * appears only when more items exist than fit on screen. The tag 1 identifies this list in
     * onItemClick.
     */
    private void setGlucose8HourData(List<GetGlucoseTrenddataReturn3.Data> dataList, String range, String average, int timeType, boolean hasData) {
        List<TrendChartItemNew5.TreadChartData> treadChartDataList = null;
        if (hasData) {
            treadChartDataList = convertGlucoseData(dataList, 0, timeType);
        }
        if (!isEmpty(treadChartDataList)) {
            mNoDataTv1.setVisibility(View.GONE);
            if (treadChartDataList.size() > SHOW_ITEM_COUNT) {
                mRightArrow1.setVisibility(View.VISIBLE);
            } else {
                mRightArrow1.setVisibility(View.GONE);
            }
        } else {
            mNoDataTv1.setVisibility(View.VISIBLE);
            mRightArrow1.setVisibility(View.GONE);
            range = null;
            average = null;
        }
        mTrendAdapter1 = new TrendChartAdapterNew5(getContext(), treadChartDataList, range, average, false, hasData, timeType, false, 0, 600.0F, 20.0F);
        // The adapter is new on every call, so the item count, the ordinate values and the show
        // type are applied again each time.
        mTrendAdapter1.setItemCount(SHOW_ITEM_COUNT);
        mOrdinateView1.setOrdinateValues(mTrendAdapter1.getGlucoseOrdinateValues(0), 0);
        mTrendAdapter1.setShowType(0);

        mTrendListView1.setAdapter(mTrendAdapter1);
        mTrendListView1.setTag(new Integer(1));
        mTrendListView1.setOnItemClickListener(this);
    }

    /**
     * Same steps as row one, but with sort type 1 for conversion and ordinate values, and with tag
     * 2.
     */
    private void setGlucose2HourData(List<GetGlucoseTrenddataReturn3.Data> dataList, String range, String average, int timeType, boolean hasData) {
        List<TrendChartItemNew5.TreadChartData> treadChartDataList = null;
        if (hasData) {
            treadChartDataList = convertGlucoseData(dataList, 1, timeType);
        }
        if (!isEmpty(treadChartDataList)) {
            mNoDataTv2.setVisibility(View.GONE);
            if (treadChartDataList.size() > SHOW_ITEM_COUNT) {
                mRightArrow2.setVisibility(View.VISIBLE);
            } else {
                mRightArrow2.setVisibility(View.GONE);
            }
        } else {
            mNoDataTv2.setVisibility(View.VISIBLE);
            mRightArrow2.setVisibility(View.GONE);
            range = null;
            average = null;
        }
        mTrendAdapter2 = new TrendChartAdapterNew5(getContext(), treadChartDataList, range, average, false, hasData, timeType, false, 1, 600.0F, 20.0F);
        mTrendAdapter2.setItemCount(SHOW_ITEM_COUNT);
        mOrdinateView2.setOrdinateValues(mTrendAdapter2.getGlucoseOrdinateValues(1), 1);
        mTrendAdapter2.setShowType(0);

        mTrendListView2.setAdapter(mTrendAdapter2);
        mTrendListView2.setTag(new Integer(2));
        mTrendListView2.setOnItemClickListener(this);
    }

    /**
     * Same steps for row three, with tag 3. The chart show type depends on mSelectType instead of
     * being fixed.
     */
    private void setGlucoseOtherData(List<GetGlucoseTrenddataReturn3.Data> dataList, String range, String average, int timeType, boolean hasData) {
        List<TrendChartItemNew5.TreadChartData> treadChartDataList = null;
        if (hasData) {
            treadChartDataList = convertGlucoseData(dataList, 2, timeType);
        }
        if (!isEmpty(treadChartDataList)) {
            mNoDataTv3.setVisibility(View.GONE);
            if (treadChartDataList.size() > SHOW_ITEM_COUNT) {
                mRightArrow3.setVisibility(View.VISIBLE);
            } else {
                mRightArrow3.setVisibility(View.GONE);
            }
        } else {
            mNoDataTv3.setVisibility(View.VISIBLE);
            mRightArrow3.setVisibility(View.GONE);
            range = null;
            average = null;
        }
        // Show type is 0 when mSelectType is 1, 3 or 5, and 1 otherwise. It is used for both the
        // adapter and the ordinate axis, so the two scales match.
        int showType = 1;
        if (mSelectType == 1
                || mSelectType == 3
                || mSelectType == 5) {
            showType = 0;
        }
        mTrendAdapter3 = new TrendChartAdapterNew5(getContext(), treadChartDataList, range, average, false, hasData, timeType, false, showType, 600.0F, 20.0F);
        mTrendAdapter3.setItemCount(SHOW_ITEM_COUNT);
        mOrdinateView3.setOrdinateValues(mTrendAdapter3.getGlucoseOrdinateValues(showType), showType);
        mTrendAdapter3.setShowType(0);

        mTrendListView3.setAdapter(mTrendAdapter3);
        mTrendListView3.setTag(new Integer(3));
        mTrendListView3.setOnItemClickListener(this);
    }

    /**
     * A list counts as empty when it is null, has no items, or has no value above zero. For
     * example, values [0, 0] count as empty and the no-data label is shown.
     */
    private boolean isEmpty(List<TrendChartItemNew5.TreadChartData> treadChartDataList) {
        if (!CheckUtil.isEmpty(treadChartDataList)) {
            for (TrendChartItemNew5.TreadChartData data : treadChartDataList) {
                if (data.value > 0) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Row four's version. Unlike the glucose rows, it keeps range and average even when the list
     * is empty, and it builds the adapter with type 2 and the integer limits shown.
     */
    private void setHemoglobinData(List<GetGlucoseTrenddataReturn3.Data> dataList, String range, String average, int timeType, boolean hasData) {
        List<TrendChartItemNew5.TreadChartData> treadChartDataList = null;
        if (hasData) {
            treadChartDataList = convertHemoglobinData(dataList, timeType);
        }
        if (!isEmpty(treadChartDataList)) {
            mNoDataTv4.setVisibility(View.GONE);
            if (treadChartDataList.size() > SHOW_ITEM_COUNT) {
                mRightArrow4.setVisibility(View.VISIBLE);
            } else {
                mRightArrow4.setVisibility(View.GONE);
            }
        } else {
            mNoDataTv4.setVisibility(View.VISIBLE);
            mRightArrow4.setVisibility(View.GONE);
        }
        mTrendAdapter4 = new TrendChartAdapterNew5(getContext(), treadChartDataList, range, average, false, hasData, timeType, false, 2,
                20, 1);
        mTrendAdapter4.setItemCount(SHOW_ITEM_COUNT);
        mOrdinateView4.setOrdinateValues(mTrendAdapter4.getGlucoseOrdinateValues(2), 2);
        mTrendAdapter4.setShowType(0);
        mTrendListView4.setAdapter(mTrendAdapter4);
        mTrendListView4.setTag(new Integer(4));
        mTrendListView4.setOnItemClickListener(this);

    }

    /**
     * Returns null for an empty input. Values go through getUnitValue, so they follow the display
     * unit. When timeType is 0, items whose value is not above zero are skipped. Other time types
     * keep them as zero points.
     */
    private List<TrendChartItemNew5.TreadChartData> convertGlucoseData(List<GetGlucoseTrenddataReturn3.Data> dataList, int sortType, int timeType) {
        List<TrendChartItemNew5.TreadChartData> treadChartDataList = null;
        if (!CheckUtil.isEmpty(dataList)) {
            treadChartDataList = new ArrayList<TrendChartItemNew5.TreadChartData>();
            for (GetGlucoseTrenddataReturn3.Data data : dataList) {
                TrendChartItemNew5.TreadChartData treadChartData = new TrendChartItemNew5.TreadChartData();
                treadChartData.value = getUnitValue(data.glucose, data.mmolglucose);
                if (timeType == 0 && treadChartData.value <= 0) {
                    continue;
                }
                treadChartData.recordTime = data.recordTime;
                treadChartDataList.add(treadChartData);
            }
        }
        return treadChartDataList;
    }

    private List<BarChartView.Data> convertGlucoseBarData(List<GlucoseModel> dataList) {
        List<BarChartView.Data> barDataList = null;
        if (!CheckUtil.isEmpty(dataList)) {
            barDataList = new ArrayList<BarChartView.Data>();
            for (GlucoseModel entity : dataList) {
                BarChartView.Data data = new BarChartView.Data();
                data.value = getUnitValue(entity.getGlucose(), entity.mmolglucose);
                barDataList.add(data);
            }
        }
        return barDataList;
    }

    /**
     * Numeric version of getUnitValue2, with the same unit choice. In mmol/L mode a missing mmol
     * string triggers a conversion of the mg/dL value, and a non-numeric mg/dL value gives 0.
     */
    private Float getUnitValue(String glucose, String mmolGlucose) {
        if (Utils.isMmolL()) {
            if (TextUtils.isEmpty(mmolGlucose)) {
                if (!CheckUtil.isDigit(glucose)) return 0f;
                return Float.parseFloat(Utils.glucoseUnitExchange(0, StringUtil.string2Float(glucose).floatValue()));
            } else {
                return StringUtil.string2Float(mmolGlucose);
            }
        } else {
            return StringUtil.string2Float(glucose);
        }
    }

    /**
     * Row four reads each item's glucose field with no unit conversion. The same timeType 0 rule
     * drops values that are not above zero.
     */
    private List<TrendChartItemNew5.TreadChartData> convertHemoglobinData(List<GetGlucoseTrenddataReturn3.Data> dataList, int timeType) {
        List<TrendChartItemNew5.TreadChartData> treadChartDataList = null;
        if (!CheckUtil.isEmpty(dataList)) {
            treadChartDataList = new ArrayList<TrendChartItemNew5.TreadChartData>();
            for (GetGlucoseTrenddataReturn3.Data data : dataList) {
                TrendChartItemNew5.TreadChartData treadChartData = new TrendChartItemNew5.TreadChartData();
                treadChartData.value = StringUtil.string2Float(data.glucose);
                treadChartData.recordTime = data.recordTime;
                if (timeType == 0 && treadChartData.value <= 0){
                    continue;
                }
                treadChartDataList.add(treadChartData);
            }
        }
        return treadChartDataList;
    }

    private List<BarChartView.Data> convertHemoglobinBarData(List<GlucoseModel> dataList) {
        List<BarChartView.Data> barDataList = null;
        if (!CheckUtil.isEmpty(dataList)) {
            barDataList = new ArrayList<BarChartView.Data>();
            for (GlucoseModel entity : dataList) {
                BarChartView.Data data = new BarChartView.Data();
                data.value = StringUtil.string2Float(entity.hemoglobin);
                barDataList.add(data);
            }
        }
        return barDataList;
    }

    /**
     * The Integer tag set in the row helper picks the row. An index outside 1 to 4, an empty list,
     * or a position out of range ends the method without changing the selection.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int index = ((Integer) parent.getTag()).intValue();
        List<TrendChartItemNew5.TreadChartData> dataList = null;
        if (index == 1) {
            dataList = mTrendAdapter1.getList();
        } else if (index == 2) {
            dataList = mTrendAdapter2.getList();
        } else if (index == 3) {
            dataList = mTrendAdapter3.getList();
        } else if(index == 4){
            dataList = mTrendAdapter4.getList();
        }
        if (dataList == null || dataList.isEmpty()) {
            return;
        }
        if (position < 0 || position >= dataList.size()) {
            return;
        }
        if (index == 1) {
            setSelectedView(mTrendAdapter1, mTrendListView1, position);
        } else if (index == 2) {
            setSelectedView(mTrendAdapter2, mTrendListView2, position);
        } else if (index == 3) {
            setSelectedView(mTrendAdapter3, mTrendListView3, position);
        } else if (index == 4){
            setSelectedView(mTrendAdapter4,mTrendListView4,position);
        }
    }

    /**
     * Child i of the list shows adapter position getFirstVisiblePosition() + i. For example, with
     * first visible position 5, a tap on position 7 selects child 2 and deselects the others. The
     * adapter's selected position changes only when the matching child is on screen. Tapping the
     * item that is already selected does nothing.
     */
    private void setSelectedView(TrendChartAdapterNew5 adapter, HorizontalListView2 listView, int position) {
        if (position == adapter.getSelectedPosition()) {
            return;
        }
        int count = listView.getChildCount();
        for (int i = 0; i < count; i++) {
            boolean select = false;
            if (position == listView.getFirstVisiblePosition() + i) {
                select = true;
            }
            View view = listView.getChildAt(i);
            if (view == null) continue;
            // Assumes every item view contains R.id.trendItem, because itemView is used without a
            // null check.
            View itemView = view.findViewById(R.id.trendItem);
            if (select) {
                itemView.setSelected(true);
                adapter.setSelectedPosition(position);
            } else {
                itemView.setSelected(false);
            }
        }
    }

    /**
     * Per-row scroll direction for the arrows. It persists between clicks and flips only when the
     * list is exactly at its start or end.
     */
    private boolean isToLeft1, isToLeft2, isToLeft3, isToLeft4;

    private void handleEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }
        try {
            mTrendListView1.handleEvent(event);
            mTrendListView2.handleEvent(event);
        } catch (Exception e) {
            Log.e("exception", Log.getStackTraceString(e));
        }
    }

    /**
     * Each arrow scrolls its chart one item width per click. At the end position the direction
     * flips to left and the icon becomes left_arrow, and at the start position it flips back.
     * Between the two the last direction is kept, so repeated taps walk to the end and then back.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.right_arrow1_layout || v == mRightArrow1) {
            if (mTrendListView1.getCurrentX() == mTrendListView1.getEndX()) {
                isToLeft1 = true;
                mRightArrow1.setImageResource(R.drawable.left_arrow);
            } else if (mTrendListView1.getCurrentX() == mTrendListView1.getStartX()) {
                isToLeft1 = false;
                mRightArrow1.setImageResource(R.drawable.right_arrow);
            }
            mTrendListView1.scrollBy(isToLeft1 ? -TrendChartItemNew5.ITEM_WIDTH : +TrendChartItemNew5.ITEM_WIDTH);
        } else if (v.getId() == R.id.right_arrow2_layout || v == mRightArrow2) {
            if (mTrendListView2.getCurrentX() == mTrendListView2.getEndX()) {
                isToLeft2 = true;
                mRightArrow2.setImageResource(R.drawable.left_arrow);
            } else if (mTrendListView2.getCurrentX() == mTrendListView2.getStartX()) {
                isToLeft2 = false;
                mRightArrow2.setImageResource(R.drawable.right_arrow);
            }
            mTrendListView2.scrollBy(isToLeft2 ? -TrendChartItemNew5.ITEM_WIDTH : +TrendChartItemNew5.ITEM_WIDTH);
        } else if (v.getId() == R.id.right_arrow3_layout || v == mRightArrow3) {
            if (mTrendListView3.getCurrentX() == mTrendListView3.getEndX()) {
                isToLeft3 = true;
                mRightArrow3.setImageResource(R.drawable.left_arrow);
            } else if (mTrendListView3.getCurrentX() == mTrendListView3.getStartX()) {
                isToLeft3 = false;
                mRightArrow3.setImageResource(R.drawable.right_arrow);
            }
            mTrendListView3.scrollBy(isToLeft3 ? -TrendChartItemNew5.ITEM_WIDTH : +TrendChartItemNew5.ITEM_WIDTH);
        } else if(v.getId()==R.id.right_arrow4_layout||v ==mRightArrow4){
            if (mTrendListView4.getCurrentX() == mTrendListView4.getEndX()) {
                isToLeft4 = true;
                mRightArrow4.setImageResource(R.drawable.left_arrow);
            } else if (mTrendListView4.getCurrentX() == mTrendListView4.getStartX()) {
                isToLeft4 = false;
                mRightArrow4.setImageResource(R.drawable.right_arrow);
            }
            mTrendListView4.scrollBy(isToLeft4 ? -TrendChartItemNew5.ITEM_WIDTH : +TrendChartItemNew5.ITEM_WIDTH);
        }else if (v.getId() == R.id.value_type3) {
            if (!NetworkUtil.isNetworkAvailable(getContext())) {
                Utils.showToast(getContext(), R.string.error_code_message_network_exception);
                return;
            }
            Intent intent = new Intent(getContext(), SituationSelectActivity.class);
            intent.putExtra("select_type", mSelectType);
            ((Activity) getContext()).startActivityForResult(intent, REQUEST_CODE);

        }
    }


    /**
     * Only the eight reading cells are handled. Their listener is set only by setTextData and
     * cleared only by setEmptyData, always together with the tag, so the tag is a reminder payload
     * whenever this fires. The return value false reports the event as not consumed.
     */
    @Override
    public boolean onLongClick(View v) {
        if (v == mValueView11 || v == mValueView12
                || v == mValueView21 || v == mValueView22
                || v == mValueView31 || v == mValueView32
                || v == mValueView41 || v == mValueView42) {
            Utils.showExceptionDataRemind((Activity) getContext(), (AbnormalDataRemindPostData) v.getTag());
        }
        return false;
    }


}
