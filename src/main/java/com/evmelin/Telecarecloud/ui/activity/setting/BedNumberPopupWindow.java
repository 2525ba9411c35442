/*
 * Popup with a single non-cyclic wheel for choosing a bed number from a list of strings. The
 * caller fills the list with setBedNumList and registers a callback. When scrolling finishes, the
 * wheel position goes into the static mCurIndex and the adapter is restyled. The confirm button
 * reads the position again, looks up the string and passes it to the callback before closing. The
 * width is chosen from the screen orientation at the time the popup is built.
 */
package com.evmelin.Telecarecloud.ui.activity.setting;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.ui.view.adapter.YMDAdapter;
import com.evmelin.Telecarecloud.ui.view.timewindow.wheelview.OnWheelScrollListener;
import com.evmelin.Telecarecloud.ui.view.timewindow.wheelview.WheelView;
import com.evmelin.Telecarecloud.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 床号选择框<br>
 */
public class BedNumberPopupWindow extends PopupWindow implements View.OnClickListener {
    private Button btnConfig, btnCancle;
    //床号滚轮控件
    private WheelView bedNumView;

    private View dateView;
    private YMDAdapter yearAdapter;
    private Context context;
    private LayoutInflater mInflater;

    /**
     * Static, so the selected index is shared by all instances and carries over between popups.
     * Confirm refreshes this value from the wheel before reading it.
     */
    public static int mCurIndex;

    /**
     * The adapter is created with this list object, and setBedNumList refills this same list
     * rather than replacing it.
     */
    private List<String> bedNumList = new ArrayList<>();

    /**
     * May stay null; confirm then closes the popup without reporting a value.
     */
    private BedNumCallBackInterface callBackInterface;

    public interface BedNumCallBackInterface {
        void setBedNum(String bedNum);
    }

    public BedNumberPopupWindow(Context context) {
        this.context = context;
        initWindow();
    }

    /**
     * 初始化
     */
    private void initWindow() {
        mInflater = LayoutInflater.from(context);
        // Inflated with a null parent, so the width and height set on the popup in initWheel
        // decide its size.
        dateView = mInflater.inflate(R.layout.layout_bed_number_popup, null);

        bedNumView = (WheelView) dateView.findViewById(R.id.year);

        btnConfig = (Button) dateView.findViewById(R.id.btn_config);
        btnCancle = (Button) dateView.findViewById(R.id.btn_cancle);

        btnConfig.setOnClickListener(this);
        btnCancle.setOnClickListener(this);

        //初始化床号滚轮
        initWheel();

    }

    /**
     * 初始化床号滚轮布局
     */
    private void initWheel() {
        // The adapter starts from bedNumList, which stays empty until setBedNumList is called.
        yearAdapter = new YMDAdapter(context, bedNumList, 1);
        yearAdapter.setLabel("");

        bedNumView.setViewAdapter(yearAdapter);
        bedNumView.setCyclic(false);
        bedNumView.addScrollingListener(yearScrollListener);
        bedNumView.setVisibleItems(5);
        setContentView(dateView);
        // In portrait the popup spans the screen width; otherwise it is fixed at 360dp, converted
        // to pixels for the current density.
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            setWidth(DensityUtil.dip2px(context, 360));
        }
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        // Focusable, so the popup takes touch and key input while it is shown.
        setFocusable(true);
    }

    /**
     * 滚动监听器，监听床号
     */
    OnWheelScrollListener yearScrollListener = new OnWheelScrollListener() {
        @Override
        public void onScrollingStarted(WheelView wheel) {

        }

        @Override
        public void onScrollingFinished(WheelView wheel) {
            mCurIndex = wheel.getCurrentItem();
            // The adapter is told the new current item and then reassigned to the wheel, so the
            // rows are redrawn with the new selection style.
            yearAdapter.SetCurrItemId(mCurIndex);
            bedNumView.setViewAdapter(yearAdapter);
        }

        @Override
        public void OnScrolling(WheelView wheel) {

        }
    };

    /**
     * 设置床号选择框显示内容
     *
     * @param bedNumList 床号的内容集合
     */
    public void setBedNumList(List<String> bedNumList) {
        this.bedNumList.clear();
        this.bedNumList.addAll(bedNumList);
        // notifyDataChange receives the refreshed list so that the wheel shows the new entries.
        yearAdapter.notifyDataChange(this.bedNumList);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancle:
                dismiss();
                break;
            case R.id.btn_config:
                // The index is taken from this popup's wheel; with an empty list nothing is returned.
                mCurIndex = bedNumView.getCurrentItem();
                // Example: with three bed numbers and the wheel on index 2, bedNumList.get(2) goes
                // to the callback; an index of 3 or more is skipped.
                if (mCurIndex >= 0 && mCurIndex < bedNumList.size()) {
                    String bedNum = bedNumList.get(mCurIndex);
                    if (callBackInterface != null) {
                        callBackInterface.setBedNum(bedNum);
                    }
                }
                dismiss();
                break;
        }
    }

    /**
     * Replaces any earlier callback; passing null stops results from being delivered.
     */
    public void registerCallBack(BedNumCallBackInterface callBack) {
        this.callBackInterface = callBack;
    }
}
