/*
 * Drives the service-area picker window on a bare activity, with no real screen behind it. Because
 * the popup is never shown, its content is measured and laid out by hand at 480 px wide, so the
 * wheel has a size before touches arrive. Synthetic touch events then drag the wheel up by one
 * row. A confirm click sends the chosen position to the callback registered with registerCallBack,
 * which stores it in a one-element array that the lambda can write to.
 */
package com.evmelin.Telecarecloud.ui.activity.user;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.ui.view.timewindow.wheelview.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/**
 * The bottom picker of the service area screen: dragging its wheel up by a row picks the next
 * item, and confirming reports it.
 */
@RunWith(RobolectricTestRunner.class)
public class BottomChoosePopWindowTest {

    /**
     * Each event is obtained, dispatched straight to the view and recycled at once. x stays at 10,
     * because only the vertical travel moves the wheel.
     */
    private static void touch(View view, int action, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, 10, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void dragOneRowUpThenConfirm() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BottomChoosePopWindow window = new BottomChoosePopWindow(activity, "Area", Arrays.asList("North", "South", "East"));
        // Starts at -1 so that a callback that never fires can't pass as a pick of 0.
        final int[] picked = {-1};
        window.registerCallBack(position -> picked[0] = position);
        View content = window.getContentView();
        WheelView wheel = content.findViewById(R.id.year);
        content.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        content.layout(0, 0, 480, content.getMeasuredHeight());

        // A 40 dp row converted to pixels; at density 1 the drag runs from y=200 to y=160, exactly
        // one row.
        float rowHeight = 40 * activity.getResources().getDisplayMetrics().density;
        touch(wheel, MotionEvent.ACTION_DOWN, 200);
        // A small 10 px move comes first, then the full row.
        touch(wheel, MotionEvent.ACTION_MOVE, 190);
        touch(wheel, MotionEvent.ACTION_MOVE, 200 - rowHeight);
        touch(wheel, MotionEvent.ACTION_UP, 200 - rowHeight);
        // Index 1 is "South", the item below the starting "North".
        assertEquals(1, wheel.getCurrentItem());

        content.findViewById(R.id.btn_config).performClick();
        assertEquals(1, picked[0]);
    }
}
