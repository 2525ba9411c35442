/*
 * The screen lists four device kinds, and all are selected while nothing is saved. Tapping a row
 * flips its kind. tvSure saves the list to DeviceCacheManager and finishes with RESULT_OK, unless
 * no kind is left selected; then it shows a toast and stays open. A uid is set before each test.
 * Afterwards the user is cleared and ClickUtils' static last-click time is reset through
 * reflection.
 */
package com.evmelin.Telecarecloud.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;

import com.evmelin.Telecarecloud.AppHost;
import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.account.User;
import com.evmelin.Telecarecloud.cache.DeviceCacheManager;
import com.evmelin.Telecarecloud.okhttp.model.DeviceItem;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * Choosing which kinds of device are shown: every kind is shown until a choice is saved; taps
 * flip a kind, confirm keeps the choice per user.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class DeviceManagerActivityTest {

    /** Later tests start signed out, as after a fresh install; no recent tap is left behind. */
    @After
    public void signOut() throws Exception {
        // Clearing the user and zeroing the private static lastClickTime means the next test's
        // first tap is not measured against a click made here.
        User.getInstance().clear();
        java.lang.reflect.Field last = com.evmelin.Telecarecloud.utils.ClickUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0L);
    }

    @Before
    public void signIn() {
        AppHost.nameProcess();
        RuntimeEnvironment.getApplication();
        User.getInstance().setUid("u-devices");
    }

    private static void tapRow(ListView list, int position) {
        // The row view is fetched straight from the adapter and clicked. This runs the row's own
        // click handling without laying out the list, and does not go through the ListView item
        // click.
        list.getAdapter().getView(position, null, list).performClick();
    }

    @Test
    public void hidingAKindIsKeptForTheUser() {
        DeviceManagerActivity activity = Robolectric.buildActivity(DeviceManagerActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.list);
        // Four kinds are listed.
        assertEquals(4, list.getAdapter().getCount());

        tapRow(list, 1);
        activity.findViewById(R.id.tvSure).performClick();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        List<DeviceItem> saved = DeviceCacheManager.getInstance().getDeviceFromCache();
        // Position 1 is the C21 kind. After one tap it is saved unselected, while position 0 is
        // left selected.
        assertEquals("C21", saved.get(1).getDeviceCode());
        assertFalse(saved.get(1).isSelect());
        assertTrue(saved.get(0).isSelect());
    }

    @Test
    public void nothingShownIsRefused() {
        DeviceManagerActivity activity = Robolectric.buildActivity(DeviceManagerActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.list);
        // Every row is tapped once, flipping all four from selected to unselected.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            tapRow(list, i);
        }
        activity.findViewById(R.id.tvSure).performClick();

        assertFalse(activity.isFinishing());
        assertEquals(activity.getString(R.string.select_one_device), ShadowToast.getTextOfLatestToast());
        // The cache still shows the first kind selected, so the refused choice is not what ends up
        // stored.
        assertTrue(DeviceCacheManager.getInstance().getDeviceFromCache().get(0).isSelect());
    }
}
