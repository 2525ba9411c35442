/*
 * Lets the user pick the Rh part of a blood type on one wheel and hands the chosen index to a
 * registered callback on confirm. The constructor stores the starting index in the static field,
 * reads a year from startTime, and then builds the view. Each time scrolling stops, the wheel's
 * index is written back to that field, the adapter is set again, and the label is updated. Cancel
 * only closes the popup; confirm passes the stored index to the callback and then closes.
 */
package com.evmelin.Telecarecloud.ui.activity.user;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.ui.view.timewindow.wheelview.OnWheelScrollListener;
import com.evmelin.Telecarecloud.ui.view.timewindow.wheelview.WheelView;

import java.util.Date;

/**
 * Bottom popup with one wheel for the Rh factor of the blood type (negative, positive, other).
 * The chosen index lives in the static preHeightCurrentId, which BloodTypeOtherPopWindowAdapter
 * reads for highlighting.
 */
public class BloodTypeOtherPopWindow extends PopupWindow implements View.OnClickListener {
    private final int YEAR_TYPE = 1;
    private Button btnConfig, btnCancle;
    private View dateView;
    private LayoutInflater mInflater;
    private TextView tvTitle;
    private TextView tvChioceDate;
    private String startTime;

    private Context context;

    /**
     * Static, so every instance shares it: opening a second popup overwrites the index of the
     * first.
     */
    public static int preHeightCurrentId = 0;
    private BloodTypeOtherPopWindowAdapter mNumericWheelAdapter1;

    private WheelView yearView;
    private Date date;
    private int[] timeInt;

    public BloodTypeOtherPopWindow(Context context, String startTime, Integer currentId) {

        this.context = context;
        this.startTime = startTime;
        // currentId is unboxed here, so a null value throws NullPointerException before any view
        // is built.
        BloodTypeOtherPopWindow.preHeightCurrentId = currentId;
        setStartTime();
        initWindow();
    }

    /**
     * startTime must begin with four digits, or substring or valueOf throws; for example,
     * "2024-05-10" puts 2024 in timeInt[0].
     */
    private void setStartTime() {
        timeInt = new int[6];

        int beforeYear = Integer.valueOf(startTime.substring(0, 4));

        timeInt[0] = beforeYear;
    }

    private void initWindow() {

        mInflater = LayoutInflater.from(context);
        dateView = mInflater.inflate(R.layout.week_wheel_date_picker, null);

        yearView = (WheelView) dateView.findViewById(R.id.year);

        btnConfig = (Button) dateView.findViewById(R.id.btn_config);
        btnCancle = (Button) dateView.findViewById(R.id.btn_cancle);
        tvChioceDate = (TextView) dateView.findViewById(R.id.chioce_date);
        tvTitle = (TextView) dateView.findViewById(R.id.tv_title);
        tvTitle.setText(context.getString(R.string.chioce_blood_other));

        btnConfig.setOnClickListener(this);
        btnCancle.setOnClickListener(this);

        initWheel();
    }

    private void initWheel() {

        // 0 and 1 map to Rh negative and Rh positive, matching the adapter's array order. Any
        // other value shows bloodType_other_else.
        showChoice();

        mNumericWheelAdapter1 = new BloodTypeOtherPopWindowAdapter(context, null, YEAR_TYPE);
        mNumericWheelAdapter1.setLabel("");
        yearView.setViewAdapter(mNumericWheelAdapter1);
        yearView.setCyclic(false);
        yearView.addScrollingListener(scrollListener);
        // Starts the wheel on the index passed to the constructor, so the wheel and the label
        // built by showChoice agree from the first frame.
        yearView.setCurrentItem(preHeightCurrentId);
        yearView.setVisibleItems(5);
        setContentView(dateView);
        this.setWidth(LayoutParams.MATCH_PARENT);
        this.setHeight(LayoutParams.WRAP_CONTENT);
        this.setBackgroundDrawable(new ColorDrawable(0xffffffff));
        // A focusable popup with a background drawable takes key events, so back can close it.
        this.setFocusable(true);
    }

    OnWheelScrollListener scrollListener = new OnWheelScrollListener() {
        @Override
        public void onScrollingStarted(WheelView wheel) {

        }

        @Override
        public void onScrollingFinished(WheelView wheel) {
            // Saved before the adapter is reset, because the adapter reads this static field when
            // it rebuilds rows.
            preHeightCurrentId = yearView.getCurrentItem();

            // Setting the same adapter again makes the wheel rebuild its rows, which moves the
            // highlight to the new index.
            yearView.setViewAdapter(mNumericWheelAdapter1);

            showChoice();
        }

        @Override
        public void OnScrolling(WheelView wheel) {

        }
    };

    private void showChoice() {
        if (preHeightCurrentId == 0) {
            tvChioceDate.setText(context.getString(R.string.bloodType_other_Rhnegative));
        } else if (preHeightCurrentId == 1) {
            tvChioceDate.setText(context.getString(R.string.bloodType_other_Rhpositive));
        } else {
            tvChioceDate.setText(context.getString(R.string.bloodType_other_else));
        }
    }

    @Override
    public void onClick(View v) {
        // Only the two button ids are handled; a click from any other view does nothing.
        switch (v.getId()) {

            case R.id.btn_cancle: {
                dismiss();
                break;
            }
            case R.id.btn_config: {
                // The callback must be registered through WeekRigisterOnclick before confirm, or
                // this throws NullPointerException.
                weekCallBackInterface.WeekCallBackInterface(BloodTypeOtherPopWindow.preHeightCurrentId);

                dismiss();
                break;
            }
        }
    }

    /**
     * Held per popup instance.
     */
    private WeekCallBackInterface weekCallBackInterface;

    /**
     * Call this before the user can press confirm; each call replaces the earlier callback.
     */
    public void WeekRigisterOnclick(WeekCallBackInterface weekCallBackInterface) {
        this.weekCallBackInterface = weekCallBackInterface;
    }

    public interface WeekCallBackInterface {
        void WeekCallBackInterface(int type);
    }

}
