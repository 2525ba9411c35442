/*
 * Tests the blood-glucose journal filter, which returns its choice of situations to the journal.
 * Each situation field toggles a value in a "timestates" list, and tapping complete returns that
 * list with RESULT_OK. One test reaches the screen from My journal against a running cloud and
 * hands the result back. The other tests open the screen directly with a preset and blank dates.
 */
package com.evmelin.Telecarecloud.ui.activity.journal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.evmelin.Telecarecloud.AppHost;
import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.stub.StubCloud;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Filtering the blood glucose journal by situation: each situation toggles, none chosen means all.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenBGJournalActivityTest {

    @Before
    public void nameProcess() {
        AppHost.nameProcess();
    }

    /**
     * The screen opens with no dates, the preset "1" and the situations list holding "0".
     */
    private ScreenBGJournalActivity open() {
        // The list is sent as a Serializable extra, the same form `chosen()` reads back with
        // `getSerializableExtra`.
        Intent intent = new Intent().putExtra("startdate", "").putExtra("enddate", "").putExtra("times", "1")
                .putExtra("timestates", (Serializable) new ArrayList<>(Arrays.asList("0")));
        ScreenBGJournalActivity activity = Robolectric.buildActivity(ScreenBGJournalActivity.class, intent).setup().get();
        AppHost.pass(600);
        return activity;
    }

    @SuppressWarnings("unchecked")
    private static List<String> chosen(Activity activity) {
        // Taps complete and requires RESULT_OK, then returns the situations list the screen sent
        // back.
        activity.findViewById(R.id.tvComplete).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        return (List<String>) shadowOf(activity).getResultIntent().getSerializableExtra("timestates");
    }

    @Test
    public void situationsChosenForMyJournalsGlucoseGoBackToIt() throws Exception {
        String account = "bg-" + System.nanoTime() + "@example.org";
        // This class has no cloud rule, so the test starts the cloud itself and stops it in the
        // finally block.
        JournalRoute.userWithWater(AppHost.signedOutWithCloud(), account);
        try {
            MyJournalActivity journal = JournalRoute.myJournalFromHome(account);
            // Switches My journal to its glucose tab so that its filter opens this screen.
            JournalRoute.tab(journal, "Blood glucose");
            AppHost.pass(600);
            journal.findViewById(R.id.rlScreen).performClick();
            Intent sent = AppHost.nextStarted(journal, 3000);
            ScreenBGJournalActivity activity = (ScreenBGJournalActivity) AppHost.start(sent);
            AppHost.pass(600);
            // Each tap is followed by a 600 ms pass, because taps closer than half a second to the
            // one before are dropped.
            activity.findViewById(R.id.tvText1).performClick();
            AppHost.pass(600);
            activity.findViewById(R.id.tvText3).performClick();
            AppHost.pass(600);

            // Toggling the first and third situations returns "1" and "3" in the order they were
            // tapped.
            assertEquals(Arrays.asList("1", "3"), chosen(activity));
            // the journal takes the choice and asks the server again
            shadowOf(journal).receiveResult(sent, Activity.RESULT_OK, shadowOf(activity).getResultIntent());
            AppHost.pass(1000);
            // Handing the result back must leave the journal running while it asks the server
            // again.
            assertFalse(journal.isFinishing());
        } finally {
            // Runs even when an assertion fails, so the next test gets a fresh cloud.
            StubCloud.stop();
        }
    }

    @Test
    public void untogglingTheLastSituationMeansAll() {
        ScreenBGJournalActivity activity = open();
        // Turning the second situation on and then off leaves nothing chosen.
        activity.findViewById(R.id.tvText2).performClick();
        AppHost.pass(600);
        activity.findViewById(R.id.tvText2).performClick();
        AppHost.pass(600);

        // An empty choice comes back as the single value "0", which stands for all situations.
        assertEquals(Arrays.asList("0"), chosen(activity));
    }

    @Test
    public void aRefusedEndDateLeavesThePresetChosen() {
        ScreenBGJournalActivity activity = open();
        // an end a year before the start is refused
        ScreenBPJournalActivityTest.pickAYearEarlier(activity, R.id.tvEndDate);
        activity.findViewById(R.id.tvComplete).performClick();

        Intent result = shadowOf(activity).getResultIntent();
        // After the refused end date, the preset "1" from `open()` and the blank start are still
        // what is returned.
        assertEquals("1", result.getStringExtra("times"));
        assertEquals("", result.getStringExtra("startdate"));
    }
}
