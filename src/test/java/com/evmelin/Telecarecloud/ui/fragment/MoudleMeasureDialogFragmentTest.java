package com.evmelin.Telecarecloud.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.GridView;
import android.widget.ListView;

import com.evmelin.Telecarecloud.AppHost;
import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.SignedOutCloud;
import com.evmelin.Telecarecloud.account.User;
import com.evmelin.Telecarecloud.ui.activity.JumpData;
import com.evmelin.Telecarecloud.ui.activity.MainActivityNew;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The measure tab's menu: a device entry opens the measuring app on that device's screen for the
 * signed-in user, the glucose entry with the C21 meter's three types; without the measuring app the menu stays and nothing is opened.
 */
@RunWith(RobolectricTestRunner.class)
public class MoudleMeasureDialogFragmentTest {

    @Rule
    public final SignedOutCloud cloud = new SignedOutCloud();
    private MainActivityNew main;

    /** Signs in, opens the measure tab and taps an entry of the menu's device group (0: blood pressure, 1: glucose). */
    private static MainActivityNew tapInTheMenu(int entry) throws Exception {
        MainActivityNew main = AppHost.signedIn("measure-" + System.nanoTime() + "@example.org", "secret12");
        AppHost.waitForHomePages(main, 1);
        tapEntry(main, false, entry);
        return main;
    }

    /** Opens the main screen's measure tab and taps an entry of its first or last group. */
    public static void tapEntry(MainActivityNew main, boolean lastGroup, int entry) {
        AppHost.pass(1000);
        main.findViewById(R.id.tv_tab_measure).performClick();
        AppHost.pass(1000);
        MoudleMeasureDialogFragment menu = (MoudleMeasureDialogFragment) main.getSupportFragmentManager().findFragmentByTag("measure");
        ListView groups = menu.getView().findViewById(R.id.item_listview);
        int group = lastGroup ? groups.getAdapter().getCount() - 1 : 0;
        GridView entries = groups.getAdapter().getView(group, null, groups).findViewById(R.id.gridview);
        entries.performItemClick(null, entry, entry);
    }

    /** With the measuring app installed, taps the entry: the measuring app is opened for the user; its jump data. */
    private JsonObject measuringAppOpenedBy(int entry) throws Exception {
        PackageInfo measuringApp = new PackageInfo();
        measuringApp.packageName = "com.evmelin.hc";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(measuringApp);

        main = tapInTheMenu(entry);

        Intent started = AppHost.nextStarted(main, 1000);
        assertEquals("com.evmelin.hc.ui.activity.MainActivityNew", started.getComponent().getClassName());
        assertEquals(User.getInstance().getUid(), started.getStringExtra("uid"));
        return JsonParser.parseString(started.getStringExtra("jumpdata")).getAsJsonObject();
    }

    @Test
    public void theBloodPressureEntryOpensTheMeasuringAppOnItsDevice() throws Exception {
        JsonObject jump = measuringAppOpenedBy(0);

        assertEquals("0", JumpData.mJumpType);
        assertEquals("Blood Pressure", jump.get("deviceCode").getAsString());
        // the main screen does not reload while the measuring app is in front
        assertEquals(true, main.onResumeNeedPause);
    }

    @Test
    public void theGlucoseEntryOpensTheMeasuringAppForTheC21sThreeReadings() throws Exception {
        JsonObject jump = measuringAppOpenedBy(1);

        // glucose, cholesterol and uric acid
        assertEquals(3, JsonParser.parseString(jump.get("C21modularInfos").getAsString()).getAsJsonArray().size());
    }

    @Test
    public void withoutTheMeasuringAppNothingIsOpened() throws Exception {
        MainActivityNew main = tapInTheMenu(0);

        assertNull(AppHost.nextStarted(main, 500));
        assertFalse(main.onResumeNeedPause);
    }
}
