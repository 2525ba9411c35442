package com.evmelin.Telecarecloud.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.account.User;
import com.evmelin.Telecarecloud.stub.StubCloud;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * After log-in the main screen shows its tabs and one home page per module group of the server.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityNewTest {

    @Before
    public void setUp() throws Exception {
        StubCloud.start();
        User.getInstance().setUid("u-home-main");
    }

    private static void waitFor(java.util.concurrent.Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.call() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void mainScreenShowsTabsAndModulePages() throws Exception {
        final MainActivityNew activity = Robolectric.buildActivity(MainActivityNew.class).setup().get();
        waitFor(() -> activity.getHomePages().size() > 0);

        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_tab_home).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_tab_measure).getVisibility());
        // blood pressure, blood glucose and life records, with a looping copy at each end
        assertEquals(5, activity.getHomePages().size());
        ViewPager pager = activity.findViewById(R.id.vp_home);
        assertEquals(1, pager.getCurrentItem());

        activity.findViewById(R.id.tv_tab_me).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fl_me).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_home).getVisibility());
    }
}
