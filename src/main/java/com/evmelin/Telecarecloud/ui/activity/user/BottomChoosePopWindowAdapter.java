/*
 * Adapts a list of strings to wheel rows and highlights the row whose index equals position. The
 * popup updates position after each scroll and may swap the list. Both setters fire
 * notifyDataChangedEvent so the wheel redraws. getItem fills the text from getItemText, then
 * applies highlighted or plain styling.
 */
package com.evmelin.Telecarecloud.ui.activity.user;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.ui.view.timewindow.wheelview.adapter.AbstractWheelTextAdapter;

import java.util.List;

public class BottomChoosePopWindowAdapter extends AbstractWheelTextAdapter {

    private int position;
    private List<String> dataList;
    private float DP;
    /**
     * This class's own context field, set in the constructor, supplies the colours and the
     * density.
     */
    private Context context;

    protected BottomChoosePopWindowAdapter(Context context, int position, List<String> dataList) {
        super(context);
        this.context = context;
        this.dataList = dataList;
        this.position = position;
        DP = context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected CharSequence getItemText(int index) {
        return dataList.get(index);
    }

    @Override
    public int getItemsCount() {
        // A null list counts as zero rows, so the wheel requests no items.
        return this.dataList == null ? 0 : this.dataList.size();
    }

    @Override
    public View getItem(int index, View cachedView, ViewGroup parent) {
        if (index >= 0 && index < getItemsCount()) {
            if (cachedView == null) {
                cachedView = getView(itemResourceId, parent);
            }
            TextView textView = getTextView(cachedView, itemTextResourceId);
            if (textView != null) {
                textView.setText(getItemText(index));
                if (itemResourceId == -1) {
                    configureTextView(textView);
                }
            }
            setCurrentItemStyle(position, textView, index);
            return cachedView;
        }
        // Indices outside 0..size-1 fall back to the superclass's handling.
        return super.getItem(index, cachedView, parent);
    }

    public void setPosition(int position) {
        this.position = position;
        // Fires the change event so the wheel rebuilds its rows with the new highlight.
        this.notifyDataChangedEvent();
    }

    public void setDataList(List<String> dataList) {
        this.dataList = dataList;
        this.notifyDataChangedEvent();
    }

    /**
     * type is the selected position. For example, with position 2 only row 2 gets the highlight
     * colour and 4 dp less top and bottom padding, while rows 0, 1 and 3 get 16 dip text in the
     * hint colour.
     */
    private void setCurrentItemStyle(int type, TextView textView, int index) {
        if (type == index) {
            int offset = (int) (4 * DP);
            textView.setTextColor(context.getResources().getColor(R.color.time_picker_text_color));
            textView.setPadding(10, textView.getPaddingTop() - offset, 10, textView.getPaddingBottom() - offset);
        } else {
            //设置大小
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            textView.setTextColor(context.getResources().getColor(R.color.hint_color));
        }
    }

}
