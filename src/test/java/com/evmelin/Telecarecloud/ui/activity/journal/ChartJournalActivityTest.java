package com.evmelin.Telecarecloud.ui.activity.journal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.res.Configuration;
import android.support.v7.widget.RecyclerView;

import com.evmelin.Telecarecloud.AppHost;
import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.SignedOutCloud;
import com.evmelin.Telecarecloud.ui.adapter.RecyclerIndicatorAdapter;
import com.evmelin.Telecarecloud.ui.view.manualTrend.ManualTrendView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The journal chart: the home page's water tile opens it on the life records tab, one tab a module
 * group and the daily digest, and draws the water the server kept as a trend.
 */
@RunWith(RobolectricTestRunner.class)
public class ChartJournalActivityTest {
    @Rule
    public final SignedOutCloud cloud = new SignedOutCloud();
    private String account;

    @Before
    public void signIn() throws Exception {
        account = "cj-" + System.nanoTime() + "@example.org";
        JournalRoute.userWithWater(cloud.server(), account);
    }

    @Test
    public void theWaterTileOpensTheLifeRecordsTabWithItsTrend() throws Exception {
        ChartJournalActivity chart = JournalRoute.chartFromHome(account);
        JournalRoute.waitUntil(() -> JournalRoute.find(chart.getWindow().getDecorView(), ManualTrendView.class) != null);

        assertNotNull(JournalRoute.find(chart.getWindow().getDecorView(), ManualTrendView.class));
        RecyclerView strip = chart.findViewById(R.id.indicator);
        RecyclerIndicatorAdapter tabs = (RecyclerIndicatorAdapter) strip.getAdapter();
        // one tab a module group and the daily digest, repeated round the strip; life records marked
        int size = chart.classifyList.size() + 1;
        assertTrue(tabs.getItemCount() % size == 0 && tabs.getItemCount() > 0);
        assertEquals(chart.mSelectFragmentId, tabs.getClicked() % size);
        assertEquals("Life records", chart.classifyList.get(chart.mSelectFragmentId).get(0).getTabname());
        assertTrue(AppHost.describe(chart).contains("Water"));
    }

    @Test
    public void turningTheScreenKeepsOneChartOfTheTab() throws Exception {
        ChartJournalActivity chart = JournalRoute.chartFromHome(account);
        JournalRoute.waitUntil(() -> JournalRoute.find(chart.getWindow().getDecorView(), ManualTrendView.class) != null);
        int added = chart.getSupportFragmentManager().getFragments().size();

        Configuration turned = new Configuration(chart.getResources().getConfiguration());
        turned.orientation = Configuration.ORIENTATION_LANDSCAPE;
        chart.onConfigurationChanged(turned);
        AppHost.pass(600);

        // the tab's chart is made again for the new layout; the one of the old layout goes
        assertEquals(added, chart.getSupportFragmentManager().getFragments().size());
    }
}
