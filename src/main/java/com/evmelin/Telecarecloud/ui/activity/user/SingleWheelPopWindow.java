/*
 * Builds a bottom popup whose wheel shows the given strings, with a label above that repeats the
 * settled choice. The constructor clamps the start position into the array and builds the view at
 * once, so setTitle works right after construction. Confirm passes the wheel's current position to
 * the callback registered through Onclick and closes the popup.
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
 * Bottom popup with one wheel over the given texts. The callback gets the chosen position.
 */
public class SingleWheelPopWindow extends PopupWindow implements View.OnClickListener {

    private Context context;
    private String[] items;
    private WheelView wheelView;
    private TextView tvTitle, tvChioce;

    public SingleWheelPopWindow(Context context, int currentId, String[] items) {
        this.context = context;
        this.items = items;
        // Clamps the start: with three items, 7 becomes 2 and -1 becomes 0. items must be
        // non-empty, because for an empty array the clamp gives 0 and items[0] then throws.
        initWindow(Math.max(0, Math.min(currentId, items.length - 1)));
    }

    private void initWindow(int currentId) {
        View view = LayoutInflater.from(context).inflate(R.layout.week_wheel_date_picker, null);
        wheelView = (WheelView) view.findViewById(R.id.year);
        Button btnConfig = (Button) view.findViewById(R.id.btn_config);
        Button btnCancle = (Button) view.findViewById(R.id.btn_cancle);
        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        tvChioce = (TextView) view.findViewById(R.id.chioce_date);
        btnConfig.setOnClickListener(this);
        btnCancle.setOnClickListener(this);

        wheelView.setViewAdapter(new AbstractWheelTextAdapter(context) {
            @Override
            protected CharSequence getItemText(int index) {
                // Items are shown in array order, so a wheel position is also an index into items.
                return items[index];
            }

            @Override
            public int getItemsCount() {
                return items.length;
            }
        });
        wheelView.setCyclic(false);
        wheelView.setVisibleItems(5);
        wheelView.setCurrentItem(currentId);
        wheelView.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                // The label follows the wheel only once a scroll settles, not during it.
                tvChioce.setText(items[wheelView.getCurrentItem()]);
            }

            @Override
            public void OnScrolling(WheelView wheel) {
            }
        });
        // Sets the label for the starting item, since the listener has not run yet.
        tvChioce.setText(items[currentId]);

        setContentView(view);
        setWidth(LayoutParams.MATCH_PARENT);
        setHeight(LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(0xffffffff));
        setFocusable(true);
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancle:
                dismiss();
                break;
            case R.id.btn_config:
                if (callBackInterface != null) {
                    // Reads the wheel rather than the label, so the callback gets a position into
                    // items, for example 2 for the third string.
                    callBackInterface.CallBackInterface(wheelView.getCurrentItem());
                }
                dismiss();
                break;
        }
    }

    private CallBackInterface callBackInterface;

    /**
     * Stores the confirm callback and replaces any earlier one. With none stored, confirm only
     * closes the popup.
     */
    public void Onclick(CallBackInterface callBackInterface) {
        this.callBackInterface = callBackInterface;
    }

    public interface CallBackInterface {
        void CallBackInterface(int position);
    }
}
