package com.evmelin.Telecarecloud.ui.activity.journal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evmelin.Telecarecloud.AppHost;
import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.SignedOutCloud;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * My journal, as the user reaches it: main screen, the water tile, the chart's trend; it lists the
 * entries the server kept for the user, day by day.
 */
@RunWith(RobolectricTestRunner.class)
public class MyJournalActivityTest {
    @Rule
    public final SignedOutCloud cloud = new SignedOutCloud();
    private String account;

    @Before
    public void signIn() throws Exception {
        account = "jo-" + System.nanoTime() + "@example.org";
        JournalRoute.userWithWater(cloud.server(), account);
    }

    @Test
    public void theMainScreenLeadsToTheKeptEntriesDayByDay() throws Exception {
        MyJournalActivity journal = JournalRoute.myJournalFromHome(account);
        RecyclerView list = journal.findViewById(R.id.recyclerView);
        JournalRoute.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);

        assertEquals(View.VISIBLE, list.getVisibility());
        // the day's header with its total, then the entry
        String shown = AppHost.describe(journal);
        assertTrue(shown, shown.contains("tvCount: 250") && shown.contains("tvContent: 250"));
    }
}
