/*
 * Tests the time filter of My journal, which is reached from the main screen through the water
 * tile and the chart's trend. The filter screen is opened from the journal's period field; the
 * test confirms its day picker and taps complete. The result is then handed back to the journal.
 * The first test checks that the journal shows the chosen period and still lists the kept water
 * entry of 250. The second checks that an end date a year too early leaves the day count in place.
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
import com.evmelin.Telecarecloud.SignedOutCloud;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Filtering My journal by time: the life records' filter opens the filter screen; a period chosen
 * there goes back to the journal, which asks the server again for that period.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenDailyDigestActivityTest {
    @Rule
    public final SignedOutCloud cloud = new SignedOutCloud();
    private String account;

    @Before
    public void signIn() throws Exception {
        // Each run uses a new account, which gets one water entry of 250 kept an hour ago.
        account = "fi-" + System.nanoTime() + "@example.org";
        JournalRoute.userWithWater(cloud.server(), account);
    }

    @Test
    public void aPeriodChosenInTheFilterReloadsTheJournal() throws Exception {
        MyJournalActivity journal = JournalRoute.myJournalFromHome(account);
        TextView period = journal.findViewById(R.id.tvScreenTxt);
        // Waits until the kept entry is listed, so the later reload can be told apart from the
        // first load.
        JournalRoute.waitUntil(() -> AppHost.describe(journal).contains("tvContent: 250"));
        period.performClick();
        Intent sent = AppHost.nextStarted(journal, 3000);
        // Tapping the period field must open the daily-digest filter screen and nothing else.
        assertEquals(ScreenDailyDigestActivity.class.getName(), sent.getComponent().getClassName());
        ScreenDailyDigestActivity screen = (ScreenDailyDigestActivity) AppHost.start(sent);
        // taps closer than half a second to the one before are dropped
        AppHost.pass(600);

        screen.findViewById(R.id.tvTimes).performClick();
        PopupWindow days = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Confirms the day picker's first entry without moving it.
        days.getContentView().findViewById(R.id.btn_config).performClick();
        AppHost.pass(600);
        screen.findViewById(R.id.tvComplete).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        Intent chosen = shadowOf(screen).getResultIntent();
        // The first day count goes back as index "0".
        assertEquals("0", chosen.getStringExtra("times"));

        // Clearing the field lets the wait below see that the journal filled it in again from the
        // result.
        period.setText("");
        // Delivers the filter's result to the journal as if the filter screen had finished.
        shadowOf(journal).receiveResult(sent, Activity.RESULT_OK, chosen);
        JournalRoute.waitUntil(() -> period.getText().length() > 0 && AppHost.describe(journal).contains("tvContent: 250"));
        String shown = period.getText().toString();
        // Index "0" shows as the first label of `journal_days` in the period field.
        assertTrue(shown, shown.contains(journal.getResources().getStringArray(R.array.journal_days)[0]));
        assertTrue(AppHost.describe(journal).contains("tvContent: 250"));
    }

    @Test
    public void aRefusedEndDateLeavesTheDayCountChosen() throws Exception {
        MyJournalActivity journal = JournalRoute.myJournalFromHome(account);
        // The journal must finish loading before its filter is opened, as in the test above.
        JournalRoute.waitUntil(() -> AppHost.describe(journal).contains("tvContent: 250"));
        journal.findViewById(R.id.tvScreenTxt).performClick();
        // The screen started from the journal is taken as the filter without checking its class,
        // which the test above already checks.
        ScreenDailyDigestActivity screen = (ScreenDailyDigestActivity) AppHost.start(AppHost.nextStarted(journal, 3000));
        AppHost.pass(600);
        // a day count: the period starts today
        screen.findViewById(R.id.tvTimes).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.btn_config).performClick();
        AppHost.pass(600);

        // an end a year before the start is refused
        ScreenBPJournalActivityTest.pickAYearEarlier(screen, R.id.tvEndDate);
        screen.findViewById(R.id.tvComplete).performClick();

        Intent chosen = shadowOf(screen).getResultIntent();
        // The refused end date leaves the day count "0" chosen and the start date blank.
        assertEquals("0", chosen.getStringExtra("times"));
        assertEquals("", chosen.getStringExtra("startdate"));
    }
}
