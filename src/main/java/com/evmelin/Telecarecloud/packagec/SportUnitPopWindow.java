/*
 * A full-width popup showing one non-looping wheel over the given strings, starting at the index
 * passed in. The constructor builds the whole view at once, so setTitle and WeekRigisterOnclick
 * work right after construction. When a scroll finishes, currentId is updated, the choice text is
 * refreshed and the adapter is set again so that rows recolour. Confirm reports the wheel's index
 * to the registered callback and closes; cancel only closes.
 */
package com.evmelin.Telecarecloud.packagec;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.ui.view.timewindow.wheelview.OnWheelScrollListener;
import com.evmelin.Telecarecloud.ui.view.timewindow.wheelview.WheelView;
import com.evmelin.Telecarecloud.ui.view.timewindow.wheelview.adapter.AbstractWheelTextAdapter;

/**
 * Bottom popup with one wheel over a list of texts, opened on item selectState. Confirming reports
 * the item on the wheel through WeekCallBackInterface.
 */
public class SportUnitPopWindow extends PopupWindow implements View.OnClickListener {

    private Context context;
    private String[] items;
    private int currentId;

    private TextView tvTitle;
    private TextView tvChioce;
    private WheelView wheelView;
    private ItemAdapter adapter;
    private WeekCallBackInterface weekCallBackInterface;

    public SportUnitPopWindow(Context context, int selectState, String[] items) {
        this.context = context;
        // A null array becomes empty, so items.length and getItemsCount can always be read and the
        // wheel shows no rows.
        this.items = items == null ? new String[0] : items;
        // Not range-checked. An index outside the array leaves the choice text empty but is still
        // handed to the wheel.
        this.currentId = selectState;
        // Built in the constructor, so every view field is set before any public method can run.
        initWindow();
    }

    private void initWindow() {
        // The wheel is the view with id year in this layout. The confirm and cancel buttons share
        // one listener, which is this popup.
        View view = LayoutInflater.from(context).inflate(R.layout.week_wheel_date_picker, null);
        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        tvChioce = (TextView) view.findViewById(R.id.chioce_date);
        wheelView = (WheelView) view.findViewById(R.id.year);
        Button btnConfig = (Button) view.findViewById(R.id.btn_config);
        Button btnCancle = (Button) view.findViewById(R.id.btn_cancle);
        btnConfig.setOnClickListener(this);
        btnCancle.setOnClickListener(this);

        adapter = new ItemAdapter(context);
        wheelView.setViewAdapter(adapter);
        wheelView.setCyclic(false);
        // Five rows are visible at once. setCyclic(false) means scrolling stops at the first and
        // last item instead of wrapping.
        wheelView.setVisibleItems(5);
        wheelView.setCurrentItem(currentId);
        wheelView.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {
            }

            @Override
            public void OnScrolling(WheelView wheel) {
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                // currentId follows the wheel only when a scroll finishes, so colours and the
                // choice text change after the wheel settles, not while it moves.
                currentId = wheel.getCurrentItem();
                showChoice();
                // Setting the same adapter again makes the wheel build its rows anew through
                // getItem, so the highlight moves to the new currentId.
                wheelView.setViewAdapter(adapter);
            }
        });
        // Fills the choice text for the starting index before any scroll happens.
        showChoice();

        setContentView(view);
        setWidth(LayoutParams.MATCH_PARENT);
        setHeight(LayoutParams.WRAP_CONTENT);
        // A background is set together with focusable. On older Android versions a PopupWindow
        // needs a background to close on an outside touch or the back key.
        setBackgroundDrawable(new ColorDrawable(0xffffffff));
        setFocusable(true);
    }

    private void showChoice() {
        if (tvChioce != null) {
            // Example: with items {a, b, c}, currentId 1 shows b, while currentId 3 or -1 shows an
            // empty string instead of throwing.
            tvChioce.setText(currentId >= 0 && currentId < items.length ? items[currentId] : "");
        }
    }

    public void setTitle(String title) {
        // tvTitle exists from the constructor on, so this can be called any time.
        tvTitle.setText(title);
    }

    public void WeekRigisterOnclick(WeekCallBackInterface weekCallBackInterface) {
        // Only one callback is kept; a later call replaces it. With none set, confirm just closes.
        this.weekCallBackInterface = weekCallBackInterface;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_config:
                if (weekCallBackInterface != null) {
                    // Reads the wheel's item at click time, not currentId, which changes only
                    // after a scroll has finished.
                    weekCallBackInterface.WeekCallBackInterface(wheelView.getCurrentItem());
                }
                dismiss();
                break;
            case R.id.btn_cancle:
                dismiss();
                break;
        }
    }

    public interface WeekCallBackInterface {
        void WeekCallBackInterface(int index);
    }

    /**
     * Inner class, so it reads the popup's items and currentId directly and always sees their
     * current values.
     */
    private class ItemAdapter extends AbstractWheelTextAdapter {

        ItemAdapter(Context context) {
            super(context);
        }

        @Override
        protected CharSequence getItemText(int index) {
            // Indexes the outer array with no bounds check, so the index must be below
            // getItemsCount.
            return items[index];
        }

        @Override
        public int getItemsCount() {
            return items.length;
        }

        @Override
        public View getItem(int index, View convertView, ViewGroup parent) {
            View view = super.getItem(index, convertView, parent);
            TextView textView = getTextView(view, itemTextResourceId);
            if (textView != null) {
                // The selected row gets only the picker colour and keeps the layout's text size.
                // Every other row is set to 16dip in the hint colour.
                if (index == currentId) {
                    textView.setTextColor(context.getResources().getColor(R.color.time_picker_text_color));
                } else {
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                    textView.setTextColor(context.getResources().getColor(R.color.hint_color));
                }
            }
            return view;
        }
    }
}
