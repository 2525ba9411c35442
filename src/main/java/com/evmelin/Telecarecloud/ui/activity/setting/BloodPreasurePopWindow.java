/*
 * Popup for picking a blood pressure unit on a two-row wheel. The constructor stores the starting
 * index in the static preHeightCurrentId, which the adapter reads to style the selected row. When
 * scrolling finishes, that index is updated, the wheel is redrawn and the unit text at the bottom
 * changes. Confirm passes the index to the registered callback and closes the popup; cancel only
 * closes it.
 */
package com.evmelin.Telecarecloud.ui.activity.setting;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.ui.view.timewindow.wheelview.OnWheelScrollListener;
import com.evmelin.Telecarecloud.ui.view.timewindow.wheelview.WheelView;

import java.util.Date;

/**
 * 血压单位选择框
 */

public class BloodPreasurePopWindow extends PopupWindow implements View.OnClickListener {
    private Button btnConfig, btnCancle;
    //底部显示的单位
    private TextView tvChioceDate, tvTitle;
    //单位滚轮
    private WheelView yearView;
    private View dateView;

    private BloodPreasurePopWindowAdapter mNumericWheelAdapter1;

    private Context context;
    private String startTime;
    /**
     * Only the first slot is filled, with the number parsed from the start of startTime.
     */
    private int timeInt[];
    private Date date;

    private LayoutInflater mInflater;
    //年
    private final int YEAR_TYPE = 1;
    /**
     * Static, so it is shared by all instances and by BloodPreasurePopWindowAdapter; each new
     * popup overwrites it with its constructor argument.
     */
    public static int preHeightCurrentId;
    private String InfoList[];
    /**
     * Held per instance, so the registration on this popup receives the result.
     */
    private WeekCallBackInterface weekCallBackInterface;

    public interface WeekCallBackInterface {
        void WeekCallBackInterface(int currentItemId);
    }

    /**
     * currentItemId is unboxed when it is stored, so a null value throws; startTime must begin
     * with four digits, as setStartTime requires.
     */
    public BloodPreasurePopWindow(Context context, String startTime, Integer currentItemId) {
        this.context = context;
        this.startTime = startTime;
        this.preHeightCurrentId = currentItemId;

        setStartTime();
        initWindow();
    }

    /**
     * 设置起始时间
     */
    private void setStartTime() {
        timeInt = new int[6];

        // The first four characters are parsed as an integer, so a string shorter than four
        // characters or one not starting with digits throws; a string starting "1234" yields 1234.
        timeInt[0] = Integer.valueOf(startTime.substring(0, 4));
    }

    /**
     * 初始化
     */
    private void initWindow() {
        mInflater = LayoutInflater.from(context);
        dateView = mInflater.inflate(R.layout.week_wheel_date_picker, null);
        yearView = (WheelView) dateView.findViewById(R.id.year);

        btnConfig = (Button) dateView.findViewById(R.id.btn_config);
        btnCancle = (Button) dateView.findViewById(R.id.btn_cancle);

        tvChioceDate = (TextView) dateView.findViewById(R.id.chioce_date);
        tvTitle = (TextView) dateView.findViewById(R.id.tv_title);
        tvTitle.setText(context.getString(R.string.blood_pressure));

        btnConfig.setOnClickListener(this);
        btnCancle.setOnClickListener(this);

        GetCurrWeekInfo();
        //初始化滚轮
        initWheel();

    }

    private void GetCurrWeekInfo() {
        // Loads a string array resource into InfoList; the wheel itself takes its row labels from
        // the adapter.
        InfoList = context.getResources().getStringArray(R.array.idle_alarm_intervel_strings);
    }

    /**
     * 初始化滚轮布局
     */
    private void initWheel() {

        // Index 0 selects one unit text and any other index selects the other, following the
        // adapter's two rows.
        if (preHeightCurrentId == 0) {
            tvChioceDate.setText(context.getString(R.string.setting_blood_pressure_unit1));
        } else {
            tvChioceDate.setText(context.getString(R.string.setting_blood_pressure_unit));
        }
        // The adapter gets a null format and YEAR_TYPE; its row count and labels are fixed inside
        // the adapter.
        mNumericWheelAdapter1 = new BloodPreasurePopWindowAdapter(context, null, YEAR_TYPE);
        mNumericWheelAdapter1.setLabel("");

        yearView.setViewAdapter(mNumericWheelAdapter1);
        yearView.setCyclic(false);
        yearView.addScrollingListener(scrollListener);
        // The wheel starts on the index passed to the constructor.
        yearView.setCurrentItem(preHeightCurrentId);
        yearView.setVisibleItems(4);
        setContentView(dateView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setFocusable(true);
    }

    /**
     * 滚动监听器，监听单位
     */
    OnWheelScrollListener scrollListener = new OnWheelScrollListener() {
        @Override
        public void onScrollingStarted(WheelView wheel) {

        }

        @Override
        public void onScrollingFinished(WheelView wheel) {
            // The static index is updated before the adapter is reassigned, so the redrawn rows
            // are styled by the new position.
            preHeightCurrentId = yearView.getCurrentItem();
            yearView.setViewAdapter(mNumericWheelAdapter1);
            if (preHeightCurrentId == 0) {
                tvChioceDate.setText(context.getString(R.string.setting_blood_pressure_unit1));
            } else {
                tvChioceDate.setText(context.getString(R.string.setting_blood_pressure_unit));
            }
        }

        @Override
        public void OnScrolling(WheelView wheel) {

        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancle:
                dismiss();
                break;
            case R.id.btn_config:
                // The callback receives the index, not a unit string: 0 for the first row and 1
                // for the second.
                weekCallBackInterface.WeekCallBackInterface(preHeightCurrentId);
                dismiss();
                break;
        }
    }

    public void WeekRigisterOnclick(WeekCallBackInterface weekinterface) {
        this.weekCallBackInterface = weekinterface;
    }
}
