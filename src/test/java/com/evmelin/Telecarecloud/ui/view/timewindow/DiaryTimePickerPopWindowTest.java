/*
 * Opens DiaryTimePickerPopWindow on a given time, registers a callback that stores the handed-back
 * string in picked, and taps OK. setDiaryTime is called before ChangeAdapter, in that order,
 * before the picker is used. One test drags the year wheel before tapping OK. The default locale
 * is switched to Taiwan for each test and restored afterwards, so every test runs with one locale
 * whatever the host's is.
 */
package com.evmelin.Telecarecloud.ui.view.timewindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;

import com.evmelin.Telecarecloud.AppHost;
import com.evmelin.Telecarecloud.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The journal's time picker: it opens on the entry's time and hands it back on OK; a time later
 * than now is pulled back to now.
 */
@RunWith(RobolectricTestRunner.class)
public class DiaryTimePickerPopWindowTest {
    /**
     * Host locale saved before the switch and put back in restore.
     */
    private Locale before;
    private String picked;

    @Before
    public void chinese() {
        AppHost.nameProcess();
        before = Locale.getDefault();
        Locale.setDefault(Locale.TAIWAN);
    }

    @After
    public void restore() {
        Locale.setDefault(before);
    }

    private String pick(String shown) {
        DiaryTimePickerPopWindow picker = new DiaryTimePickerPopWindow(RuntimeEnvironment.getApplication());
        picker.RigisterTimeCallBack(time -> picked = time);
        picker.setDiaryTime(shown);
        picker.ChangeAdapter();
        picker.getContentView().findViewById(R.id.btn_config).performClick();
        return picked;
    }

    @Test
    public void aPastTimeIsHandedBack() {
        assertEquals("2015/03/07 09:05", pick("2015/03/07 09:05"));
    }

    @Test
    public void aSlowDragOfOneRowDownTheYearWheelPicksTheYearBefore() {
        DiaryTimePickerPopWindow picker = new DiaryTimePickerPopWindow(RuntimeEnvironment.getApplication());
        picker.RigisterTimeCallBack(time -> picked = time);
        picker.setDiaryTime("2015/03/07 09:05");
        picker.ChangeAdapter();
        View years = picker.getContentView().findViewById(R.id.year);
        // One wheel row is taken as 40 dp converted to pixels; at density 1.0 that is 40 px.
        int row = (int) (40 * years.getResources().getDisplayMetrics().density);
        years.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 100, 0));
        // half a pixel a move, as a slow finger gives
        for (int i = 1; i <= 2 * row; i++) {
            // Each move adds half a pixel, so 2*row moves travel exactly one row down; with row
            // 40, the 80 moves end at y 140.
            years.dispatchTouchEvent(MotionEvent.obtain(0, i, MotionEvent.ACTION_MOVE, 5, 100 + i / 2f, 0));
        }
        // Lifting at the last move's position ends the drag exactly one row down.
        years.dispatchTouchEvent(MotionEvent.obtain(0, 2 * row + 1, MotionEvent.ACTION_UP, 5, 100 + row, 0));
        picker.getContentView().findViewById(R.id.btn_config).performClick();
        // Dragging down one row moves the year wheel one year back, while month, day and time stay
        // as shown.
        assertEquals("2014/03/07 09:05", picked);
    }

    @Test
    public void aLaterTimeIsPulledBackToNow() {
        // the framework's clock (android.text.format.Time) reads the host's fake clock: set it to now
        android.os.SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        // The root locale keeps the digits and pattern fixed despite the Taiwan default set for
        // the test.
        SimpleDateFormat f = new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.ROOT);
        String year = new SimpleDateFormat("yyyy", Locale.ROOT).format(new Date());
        String start = f.format(new Date());
        // Asks for the last minute of the current year, which is later than now unless the test
        // runs in that very minute.
        String got = pick(year + "/12/31 23:59");
        String end = f.format(new Date());
        // Now is read just before and just after the pick, so the handed-back time may equal
        // either if the minute turns during the call.
        assertTrue(got, got.equals(start) || got.equals(end));
    }
}
