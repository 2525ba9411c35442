package com.evmelin.Telecarecloud.ui.activity.journal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.evmelin.Telecarecloud.AppHost;
import com.evmelin.Telecarecloud.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * Picking the sport type of a sport entry: a tap returns the type and keeps it at the top of the
 * recent picks shown the next time.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SelectSportTypeActivityTest {

    @Before
    public void nameProcess() {
        AppHost.nameProcess();
    }

    private SelectSportTypeActivity open() {
        SelectSportTypeActivity activity = Robolectric.buildActivity(SelectSportTypeActivity.class).setup().get();
        // the recent picks are read on a worker thread, then shown on the main thread
        AppHost.pass(500);
        return activity;
    }

    @Test
    public void pickReturnsTheTypeAndBecomesARecentPick() throws Exception {
        SelectSportTypeActivity first = open();
        assertEquals(View.GONE, first.findViewById(R.id.llHistory).getVisibility());
        ListView types = first.findViewById(R.id.mListSportType);
        String second = (String) types.getAdapter().getItem(1);
        types.getAdapter().getView(1, null, types).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(first).getResultCode());
        assertEquals(second, shadowOf(first).getResultIntent().getStringExtra("sporttype"));
        assertTrue(first.isFinishing());

        SelectSportTypeActivity again = open();
        assertEquals(View.VISIBLE, again.findViewById(R.id.llHistory).getVisibility());
        ListView recent = again.findViewById(R.id.mListSportTypeHistory);
        assertEquals(1, recent.getAdapter().getCount());
        assertEquals(second, recent.getAdapter().getItem(0));
    }
}
