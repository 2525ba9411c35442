/*
 * Presents a popup with a titled wheel over any list of strings and returns the chosen position to
 * a registered callback. initWindow inflates the wheel layout, lets ButterKnife fill the annotated
 * view fields, then builds the wheel with a BottomChoosePopWindowAdapter. Each finished scroll
 * stores the wheel's index both here and in the adapter, which redraws to move the highlight.
 * Confirm hands that stored index to the callback.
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.ui.view.timewindow.wheelview.OnWheelScrollListener;
import com.evmelin.Telecarecloud.ui.view.timewindow.wheelview.WheelView;

import java.util.List;

public class BottomChoosePopWindow extends PopupWindow implements View.OnClickListener {

    /**
     * Starts at 0, and the wheel is never set to another starting row, so confirming without
     * scrolling reports 0.
     */
    private int currentPosition = 0;
    private Context context;
    private String titleStr;
    private List<String> dataList;
    private BottomChoosePopWindowAdapter adapter;

    @BindView(R.id.tv_title)
    TextView title;
    @BindView(R.id.year)
    WheelView wheelView;
    @BindView(R.id.btn_cancle)
    Button cancel;
    @BindView(R.id.btn_config)
    Button config;

    public BottomChoosePopWindow(Context context, String titleStr, List<String> dataList) {
        this.context = context;
        this.dataList = dataList;
        this.titleStr = titleStr;
        initWindow();
    }

    private void initWindow() {
        LayoutInflater mInflater = LayoutInflater.from(context);
        View dateView = mInflater.inflate(R.layout.week_wheel_date_picker, null);
        // Fills title, wheelView, cancel and config through the generated binding. Each view must
        // exist in the layout or binding throws, and this call must run before those fields are
        // used below.
        ButterKnife.bind(this, dateView);
        title.setText(titleStr);
        config.setOnClickListener(this);
        cancel.setOnClickListener(this);
        initWheel();
        setContentView(dateView);
        this.setWidth(LayoutParams.MATCH_PARENT);
        this.setHeight(LayoutParams.WRAP_CONTENT);
        this.setBackgroundDrawable(new ColorDrawable(0xffffffff));
        this.setFocusable(true);
    }

    private void initWheel() {
        adapter = new BottomChoosePopWindowAdapter(context, currentPosition, dataList);
        wheelView.setViewAdapter(adapter);
        wheelView.setCyclic(false);
        wheelView.addScrollingListener(scrollListener);
        wheelView.setVisibleItems(5);
    }

    OnWheelScrollListener scrollListener = new OnWheelScrollListener() {
        @Override
        public void onScrollingStarted(WheelView wheel) {

        }

        @Override
        public void onScrollingFinished(WheelView wheel) {
            currentPosition = wheel.getCurrentItem();
            // Keeps the adapter's highlight index equal to the index reported on confirm.
            adapter.setPosition(currentPosition);
        }

        @Override
        public void OnScrolling(WheelView wheel) {

        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btn_cancle: {
                dismiss();
                break;
            }
            case R.id.btn_config: {
                // callBackInterface must be registered before confirm; otherwise this call throws
                // NullPointerException.
                callBackInterface.currentPosition(currentPosition);
                dismiss();
                break;
            }
        }
    }

    /**
     * Swaps the adapter's list and redraws; currentPosition is left unchanged.
     */
    public void setDataList(List<String> dataList) {
        this.adapter.setDataList(dataList);
    }

    private CallBackInterface callBackInterface;

    /**
     * Only one callback is held; a later call replaces the earlier one.
     */
    public void registerCallBack(CallBackInterface callBackInterface) {
        this.callBackInterface = callBackInterface;
    }

    public interface CallBackInterface {
        void currentPosition(int position);
    }
}
