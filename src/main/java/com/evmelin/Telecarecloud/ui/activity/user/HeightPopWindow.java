/*
 * Builds a bottom popup whose single wheel lists heights by position, where position p stands for
 * p + MIN_HEIGHT centimetres. The constructor clamps the starting position and builds the view.
 * The scroll listener keeps currentId and the label in step with the wheel. Confirm reads the
 * wheel again, passes the position to the registered callback and closes the popup.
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
import com.evmelin.Telecarecloud.ui.view.timewindow.wheelview.adapter.AbstractWheelTextAdapter;

/**
 * Bottom popup with one wheel for the height, 60 cm to 250 cm. Positions are counted from 60 cm:
 * the caller passes and gets back the position (170 cm is 110).
 */
public class HeightPopWindow extends PopupWindow implements View.OnClickListener {
    public static final int MIN_HEIGHT = 60;
    /**
     * The range is inclusive at both ends, which gives 191 positions, 0 to 190.
     */
    public static final int MAX_HEIGHT = 250;

    private Context context;
    private WheelView heightView;
    private TextView tvChioceDate;
    private int currentId;

    public HeightPopWindow(Context context, String startTime, Integer currentId) {
        this.context = context;
        // Clamps into 0..190, so 300 becomes 190 and -5 becomes 0. A null currentId throws
        // NullPointerException on unboxing.
        this.currentId = Math.max(0, Math.min(currentId, MAX_HEIGHT - MIN_HEIGHT));
        initWindow();
    }

    private void initWindow() {
        View dateView = LayoutInflater.from(context).inflate(R.layout.week_wheel_date_picker, null);
        heightView = (WheelView) dateView.findViewById(R.id.year);
        Button btnConfig = (Button) dateView.findViewById(R.id.btn_config);
        Button btnCancle = (Button) dateView.findViewById(R.id.btn_cancle);
        tvChioceDate = (TextView) dateView.findViewById(R.id.chioce_date);
        ((TextView) dateView.findViewById(R.id.tv_title)).setText(context.getString(R.string.chioce_height));
        btnConfig.setOnClickListener(this);
        btnCancle.setOnClickListener(this);

        heightView.setViewAdapter(new AbstractWheelTextAdapter(context) {
            @Override
            protected CharSequence getItemText(int index) {
                // Maps an index to its label: index 110 shows "170cm".
                return (index + MIN_HEIGHT) + "cm";
            }

            @Override
            public int getItemsCount() {
                // 250 - 60 + 1 = 191 items, so the last index, 190, is 250 cm.
                return MAX_HEIGHT - MIN_HEIGHT + 1;
            }
        });
        heightView.setCyclic(false);
        heightView.setVisibleItems(5);
        heightView.setCurrentItem(currentId);
        heightView.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                // currentId updates only when a scroll ends, so the label follows the settled
                // position rather than every frame.
                currentId = heightView.getCurrentItem();
                showChoice();
            }

            @Override
            public void OnScrolling(WheelView wheel) {
            }
        });
        // Fills the label once for the starting position, since the listener runs only after a
        // scroll.
        showChoice();

        setContentView(dateView);
        setWidth(LayoutParams.MATCH_PARENT);
        setHeight(LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(0xffffffff));
        setFocusable(true);
    }

    private void showChoice() {
        tvChioceDate.setText((currentId + MIN_HEIGHT) + "cm");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancle:
                dismiss();
                break;
            case R.id.btn_config:
                // Reads the wheel directly rather than relying on currentId, so a confirm that
                // comes before a scroll finishes still reports the item the wheel shows.
                currentId = heightView.getCurrentItem();
                // With no callback registered, confirm just closes the popup.
                if (weekCallBackInterface != null) {
                    weekCallBackInterface.WeekCallBackInterface(currentId);
                }
                dismiss();
                break;
        }
    }

    private WeekCallBackInterface weekCallBackInterface;

    /**
     * A later registration replaces the earlier one.
     */
    public void WeekRigisterOnclick(WeekCallBackInterface weekCallBackInterface) {
        this.weekCallBackInterface = weekCallBackInterface;
    }

    public interface WeekCallBackInterface {
        void WeekCallBackInterface(int position);
    }
}
