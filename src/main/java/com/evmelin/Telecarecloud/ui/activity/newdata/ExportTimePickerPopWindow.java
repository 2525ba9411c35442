/*
 * A popup with a year wheel, a month wheel and an OK button, built in code with no layout file.
 * Both wheels start at the current month, and setStartTime can move them to a given "yyyy/MM"
 * month. OK builds midnight on the first of the picked month in the default time zone and refuses
 * a month still in the future. Otherwise it passes that moment's epoch milliseconds to the
 * callback registered with DayRigisterOnclick and closes.
 */
package com.evmelin.Telecarecloud.ui.activity.newdata;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;

import com.evmelin.Telecarecloud.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Picks the month to export: a year and a month, starting from the one given as "yyyy/MM"; the
 * callback gets the first moment of the picked month, and no month after the current one can be picked.
 * It holds its popup window rather than being one, so that showAtLocation takes just a View.
 */
public class ExportTimePickerPopWindow {
    private final PopupWindow mWindow;
    private final NumberPicker mYear;
    private final NumberPicker mMonth;
    private DayCallBackInterface mCallBack;

    public interface DayCallBackInterface {
        void DayCallBackInterface(long time);
    }

    public ExportTimePickerPopWindow(Context context) {
        mWindow = new PopupWindow(context);
        Calendar now = Calendar.getInstance();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);
        LinearLayout wheels = new LinearLayout(context);
        wheels.setGravity(Gravity.CENTER);
        mYear = new NumberPicker(context);
        // The year wheel offers eleven values: for a current year Y, it runs from Y-10 to Y.
        mYear.setMinValue(now.get(Calendar.YEAR) - 10);
        mYear.setMaxValue(now.get(Calendar.YEAR));
        mMonth = new NumberPicker(context);
        mMonth.setMinValue(1);
        mMonth.setMaxValue(12);
        wheels.addView(mYear);
        wheels.addView(mMonth);
        root.addView(wheels);
        Button ok = new Button(context);
        ok.setText(R.string.ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar picked = Calendar.getInstance();
                // clear() resets every field, including hours and milliseconds, so the result is
                // exactly the start of the day and carries nothing from the current time.
                picked.clear();
                // Calendar months start at 0 while the wheel starts at 1, hence the minus one.
                picked.set(mYear.getValue(), mMonth.getValue() - 1, 1);
                // Only months after the current one are refused. The current month's first day is
                // never after now, so it passes. A refused tap leaves the popup open and calls
                // nothing.
                if (picked.after(Calendar.getInstance())) {
                    return;
                }
                if (mCallBack != null) {
                    mCallBack.DayCallBackInterface(picked.getTimeInMillis());
                }
                dismiss();
            }
        });
        root.addView(ok);
        mWindow.setContentView(root);
        mWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        mWindow.setFocusable(true);
        // A background drawable is set, here transparent. PopupWindow needs one to close on
        // outside touches and the back key on older platforms.
        mWindow.setBackgroundDrawable(new ColorDrawable(0));
        // The starting values are set after the ranges exist, because NumberPicker clamps any
        // value to its minimum and maximum.
        mYear.setValue(now.get(Calendar.YEAR));
        mMonth.setValue(now.get(Calendar.MONTH) + 1);
    }

    public void showAtLocation(View parent, int gravity, int x, int y) {
        mWindow.showAtLocation(parent, gravity, x, y);
    }

    public boolean isShowing() {
        return mWindow.isShowing();
    }

    public void dismiss() {
        mWindow.dismiss();
    }

    public void setOnDismissListener(OnDismissListener listener) {
        mWindow.setOnDismissListener(listener);
    }

    public void DayRigisterOnclick(DayCallBackInterface callBack) {
        mCallBack = callBack;
    }

    /**
     * Shows the month given as "yyyy/MM"; another form leaves the current month.
     */
    public void setStartTime(String yearMonth) {
        try {
            Calendar start = Calendar.getInstance();
            // Locale.ENGLISH keeps parsing independent of the device's locale. A year outside the
            // wheel's range is clamped to its nearest end by NumberPicker.
            start.setTime(new SimpleDateFormat("yyyy/MM", Locale.ENGLISH).parse(yearMonth));
            mYear.setValue(start.get(Calendar.YEAR));
            mMonth.setValue(start.get(Calendar.MONTH) + 1);
        } catch (ParseException e) {
            // keeps the current month
        }
    }
}
