/*
 * Tests the blood-pressure journal filter, which returns either a preset count of entries or a
 * date range. `open()` builds the screen with the "times", "startdate" and "enddate" extras a
 * journal would pass. The tests then drive the picker pop-ups and tap complete. `pickAYearEarlier`
 * is shared with the glucose, ECG and daily-digest filter tests, which check the same refusal.
 */
package com.evmelin.Telecarecloud.ui.activity.journal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evmelin.Telecarecloud.AppHost;
import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.ui.view.timewindow.wheelview.WheelView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Filtering the blood pressure journal: the journal's filter opens this screen with the filter in
 * use; a preset of the last N entries, or a date range, goes back to the journal.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ScreenBPJournalActivityTest {

    @Before
    public void nameProcess() {
        // Names the process before the lazily loaded application is first asked for.
        AppHost.nameProcess();
    }

    /**
     * Takes the preset index and the start and end as millisecond strings; an empty string means
     * that part is unset.
     */
    private ScreenBPJournalActivity open(String times, String start, String end) {
        Intent intent = new Intent().putExtra("startdate", start).putExtra("enddate", end).putExtra("times", times);
        ScreenBPJournalActivity activity = Robolectric.buildActivity(ScreenBPJournalActivity.class, intent).setup().get();
        AppHost.pass(600);
        return activity;
    }

    @Test
    public void aPresetGoesBackWithoutDates() {
        ScreenBPJournalActivity activity = open("0", "", "");
        activity.findViewById(R.id.tvTimes).performClick();
        // The pop-up is found as the application's latest one, because the picker is not a view of
        // the activity.
        PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(picker.isShowing());
        // Confirming without moving the wheel takes the picker's first preset.
        picker.getContentView().findViewById(R.id.btn_config).performClick();
        AppHost.pass(600);
        activity.findViewById(R.id.tvComplete).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        // The first preset goes back as index "0" with a blank start date, while the field itself
        // shows "10".
        assertEquals("0", result.getStringExtra("times"));
        assertEquals("", result.getStringExtra("startdate"));
        assertEquals("10", ((TextView) activity.findViewById(R.id.tvTimes)).getText().toString());
    }

    @Test
    public void theDatePickerShowsTheWeekdayOfTheStartDate() {
        // a day of 2020 next to today's month and day, so that its weekday is not theirs
        Calendar day = Calendar.getInstance();
        // Only the year changes, so the day keeps today's month and day of month.
        day.set(Calendar.YEAR, 2020);
        // On the 1st the day moves forward one, otherwise back one; for example, from the 15th it
        // becomes the 14th of that month in 2020.
        day.add(Calendar.DATE, day.get(Calendar.DATE) == 1 ? 1 : -1);
        // Start and end are the same moment, so the picker for the start date opens on that day.
        ScreenBPJournalActivity activity = open("", "" + day.getTimeInMillis(), "" + day.getTimeInMillis());
        activity.findViewById(R.id.tvStartDate).performClick();
        PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The expected text is built with the same Chinese pattern, which spells out the weekday
        // after the date.
        assertEquals(new SimpleDateFormat("yyyy年M月d日 EEEE", Locale.CHINESE).format(day.getTime()),
                ((TextView) picker.getContentView().findViewById(R.id.chioce_date)).getText().toString());
    }

    @Test
    public void aRangeOfMoreThanAYearIsRefused() {
        // One day is 86,400,000 ms.
        long day = 24L * 3600 * 1000;
        long start = 1_600_000_000_000L;
        // The end is 400 days after the start, which is 34,560,000,000 ms later and more than the
        // 365 days allowed.
        ScreenBPJournalActivity activity = open("", "" + start, "" + (start + 400 * day));
        activity.findViewById(R.id.tvComplete).performClick();

        assertEquals(activity.getString(R.string.error_out_sport_time_365), ShadowToast.getTextOfLatestToast());
        // After the refusal no result is set, so the result code is still the default
        // RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    /** Picks the day a year before the one the picker opens on, in the field tapped. */
    static void pickAYearEarlier(Activity activity, int field) {
        // Opening the date field shows its pop-up, which is then read back as the application's
        // latest pop-up window.
        activity.findViewById(field).performClick();
        PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        WheelView year = picker.getContentView().findViewById(R.id.year);
        // Moves the year wheel back one item from the year the picker opened on.
        year.setCurrentItem(year.getCurrentItem() - 1);
        picker.getContentView().findViewById(R.id.btn_config).performClick();
        // Waits past the half second in which a following tap would be dropped.
        AppHost.pass(600);
    }

    @Test
    public void aRefusedEndDateLeavesThePresetChosen() {
        // Opens the screen with preset "0" and no dates, so the refusal is checked against a
        // preset rather than a range.
        ScreenBPJournalActivity activity = open("0", "", "");
        // an end a year before the start is refused
        pickAYearEarlier(activity, R.id.tvEndDate);
        activity.findViewById(R.id.tvComplete).performClick();

        Intent result = shadowOf(activity).getResultIntent();
        // The refused end date changes nothing: the preset stays "0" and the start stays blank.
        assertEquals("0", result.getStringExtra("times"));
        assertEquals("", result.getStringExtra("startdate"));
    }

    @Test
    public void aRefusedEndDateLeavesTheECGPresetChosen() {
        // The ECG filter gets the same extras and the same pickers, so the shared helper drives it
        // too.
        Intent intent = new Intent().putExtra("startdate", "").putExtra("enddate", "").putExtra("times", "0");
        ScreenECGJournalActivity activity = Robolectric.buildActivity(ScreenECGJournalActivity.class, intent).setup().get();
        AppHost.pass(600);
        // an end a year before the start is refused
        pickAYearEarlier(activity, R.id.tvEndDate);
        activity.findViewById(R.id.tvComplete).performClick();

        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("0", result.getStringExtra("times"));
        assertEquals("", result.getStringExtra("startdate"));
    }
}
