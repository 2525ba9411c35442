/*
 * Supplies the five rows of the blood-type wheel used by BloodTypePopWindow: A, B, O, AB and a
 * final other entry. The wheel calls getItemsCount, then getItem for each visible row. getItem
 * writes the localized name plus the label, then compares the row index with the static
 * BloodTypePopWindow.preHeightCurrentId to choose highlighted or plain styling. The popup re-sets
 * this adapter after each scroll, so rows are restyled against the updated static.
 */
package com.evmelin.Telecarecloud.ui.activity.user;

import android.content.Context;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.ui.view.timewindow.wheelview.adapter.AbstractWheelTextAdapter;

public class BloodTypePopWindowAdapter extends AbstractWheelTextAdapter {

    private static String[] weekInfoList = null;
    private int mMaxValue;
    private int mMinValue;

    /**
     * Runs after super(context) and reads the inherited context to get the screen density for the
     * dp offset.
     */
    private float DP = context.getResources().getDisplayMetrics().density;
    private int type = 0;
    private String label;//标签
    private String format;

    /**
     * Indices 0 to 4 line up with the popup's 0..3 text mapping, with index 4 as the other entry.
     */
    private static int[] bloodtype = new int[]{
            R.string.bloodType_A,
            R.string.bloodType_B,
            R.string.bloodType_O,
            R.string.bloodType_AB,
            R.string.bloodType_else,
    };

    public BloodTypePopWindowAdapter(Context context) {
        this(context, weekInfoList);
    }

    public BloodTypePopWindowAdapter(Context context, String[] weekInfo) {
        // The weekInfo argument is dropped; this form and the one-argument form both yield type 0
        // and a null format.
        this(context, null, 0);
    }

    public BloodTypePopWindowAdapter(Context context, String format, int t) {
        super(context);
        this.type = t;
        this.format = format;
        mMinValue = 0;
        mMaxValue = 4;
    }

    @Override
    public CharSequence getItemText(int index) {
        // Item text is set directly in getItem
        return null;
    }

    @Override
    public int getItemsCount() {
        // The fixed bounds 0 and 4 give 4 - 0 + 1 = 5 rows, one per bloodtype entry.
        return mMaxValue - mMinValue + 1;
    }

    @Override
    public View getItem(int index, View cachedView, ViewGroup parent) {
        if (index >= 0 && index < getItemsCount()) {
            if (cachedView == null) {
                cachedView = getView(itemResourceId, parent);
            }
            TextView textView = getTextView(cachedView, itemTextResourceId);
            if (textView != null) {
                switch (type) {
                    case 0:
                    case 1:
                    default:
                        // All type values share this branch. The popup sets the label to empty, so
                        // rows show only the name.
                        textView.setText(context.getString(bloodtype[index]) + label);
                        break;
                }
                if (itemResourceId == -1) {
                    configureTextView(textView);
                }
                TextPaint tp = textView.getPaint();
                // Styling runs inside the null check, so a layout without the text view returns
                // the row unstyled.
                setCurrentItemStyle(BloodTypePopWindow.preHeightCurrentId, tp, textView, index);
            }


            return cachedView;
        }
        return null;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * The selected row gets the highlight colour and top and bottom padding cut by 4 dp, for
     * example 12 px each at density 3.0. All other rows get 16 dip text in the hint colour.
     */
    private void setCurrentItemStyle(int type, TextPaint tp, TextView textView, int index) {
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
