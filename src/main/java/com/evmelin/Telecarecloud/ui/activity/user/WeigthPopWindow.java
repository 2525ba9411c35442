/*
 * Builds a full-width bottom popup where the user picks a weight from two wheels and gets the pick
 * back through a registered callback. The constructor clamps the starting wheel positions and
 * hands them to initWindow, which sets up the adapters, one shared scroll listener and the two
 * buttons. showChoice rebuilds the preview text from both wheel positions after each finished
 * scroll. Confirm reports to the callback, if one is set, and closes; cancel only closes.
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
 * Bottom popup with two wheels for the weight: whole kilograms (30 kg to 250 kg, positions counted
 * from 30) and tenths (0 to 9). The callback gets the kilograms and the tenth.
 */
public class WeigthPopWindow extends PopupWindow implements View.OnClickListener {
    /**
     * Wheel index 0 maps to MIN_WEIGHT kg, and both bounds are inclusive, which gives 221
     * whole-kilogram positions.
     */
    public static final int MIN_WEIGHT = 30;
    public static final int MAX_WEIGHT = 250;

    private Context context;
    private WheelView integerView, decimalView;
    private TextView tvChioceDate;

    public WeigthPopWindow(Context context, String startTime, int integerId, int decimalId) {
        this.context = context;
        // Positions are clamped into range before use: integerId 300 becomes 220 (250 kg), -5
        // becomes 0 (30 kg), and decimalId 12 becomes 9.
        initWindow(Math.max(0, Math.min(integerId, MAX_WEIGHT - MIN_WEIGHT)), Math.max(0, Math.min(decimalId, 9)));
    }

    private void initWindow(int integerId, int decimalId) {
        View dateView = LayoutInflater.from(context).inflate(R.layout.weight_wheel_picker, null);
        integerView = (WheelView) dateView.findViewById(R.id.integer);
        decimalView = (WheelView) dateView.findViewById(R.id.decimal);
        Button btnConfig = (Button) dateView.findViewById(R.id.btn_config);
        Button btnCancle = (Button) dateView.findViewById(R.id.btn_cancle);
        tvChioceDate = (TextView) dateView.findViewById(R.id.chioce_date);
        ((TextView) dateView.findViewById(R.id.tv_title)).setText(context.getString(R.string.chioce_weight));
        btnConfig.setOnClickListener(this);
        btnCancle.setOnClickListener(this);

        integerView.setViewAdapter(new AbstractWheelTextAdapter(context) {
            @Override
            protected CharSequence getItemText(int index) {
                // The index is an offset from MIN_WEIGHT, so index 42 shows 72.
                return String.valueOf(index + MIN_WEIGHT);
            }

            @Override
            public int getItemsCount() {
                // The plus one keeps 250 selectable: 250 - 30 + 1 = 221 items, indices 0 to 220.
                return MAX_WEIGHT - MIN_WEIGHT + 1;
            }
        });
        decimalView.setViewAdapter(new AbstractWheelTextAdapter(context) {
            @Override
            protected CharSequence getItemText(int index) {
                // Each index is the tenth digit itself, shown after a point, so index 5 shows
                // ".5".
                return "." + index;
            }

            @Override
            public int getItemsCount() {
                return 10;
            }
        });
        // One listener serves both wheels, and only the end of a scroll updates the preview, so
        // positions passed while a wheel is still moving are not shown.
        OnWheelScrollListener listener = new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                showChoice();
            }

            @Override
            public void OnScrolling(WheelView wheel) {
            }
        };
        // Both wheels stop at their ends instead of wrapping round, and both show five rows.
        for (WheelView view : new WheelView[]{integerView, decimalView}) {
            view.setCyclic(false);
            view.setVisibleItems(5);
            view.addScrollingListener(listener);
        }
        integerView.setCurrentItem(integerId);
        decimalView.setCurrentItem(decimalId);
        // The preview is filled once here so that it shows the starting positions before the user
        // moves any wheel.
        showChoice();

        setContentView(dateView);
        setWidth(LayoutParams.MATCH_PARENT);
        setHeight(LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(0xffffffff));
        setFocusable(true);
    }

    private void showChoice() {
        // The text is rebuilt from the wheel positions; positions 42 and 5 give "72.5kg".
        tvChioceDate.setText((integerView.getCurrentItem() + MIN_WEIGHT) + "." + decimalView.getCurrentItem() + "kg");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancle:
                dismiss();
                break;
            case R.id.btn_config:
                // With no callback registered, confirm only closes the popup and the pick is not
                // reported anywhere.
                if (weightCallBackInterface != null) {
                    // The callback gets the real kilograms, not the wheel index, plus the tenth as
                    // a separate int; a caller that wants 72.5 has to combine the two values
                    // itself.
                    weightCallBackInterface.WeightCallBackInterface(integerView.getCurrentItem() + MIN_WEIGHT,
                            decimalView.getCurrentItem());
                }
                dismiss();
                break;
        }
    }

    private WeightCallBackInterface weightCallBackInterface;

    /**
     * Only one callback is kept: a later call replaces the earlier one, and passing null turns
     * reporting off.
     */
    public void WeightRigisterOnclick(WeightCallBackInterface weightCallBackInterface) {
        this.weightCallBackInterface = weightCallBackInterface;
    }

    public interface WeightCallBackInterface {
        void WeightCallBackInterface(int integer, int decimal);
    }
}
