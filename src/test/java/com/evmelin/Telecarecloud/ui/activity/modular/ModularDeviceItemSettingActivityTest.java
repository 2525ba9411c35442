/*
 * Checks the device display setting through the app's own navigation. chooseBloodPressureMeter
 * signs in, goes through Me, Settings and the devices screen, taps the first device row and the
 * bottom button, then polls until the screen finishes or about 10 s pass. It returns in either
 * case, and each test then asserts the outcome it expects. The first test reads the order back
 * from the cloud store, the shared preferences and the MainModular singleton, then resumes the
 * main screen. The second seeds a different order on the server before sign-in and expects the
 * screen to stay open, with a dialog shown and the seeded order unchanged.
 */
package com.evmelin.Telecarecloud.ui.activity.modular;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.evmelin.Telecarecloud.AppHost;
import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.SignedOutCloud;
import com.evmelin.Telecarecloud.account.User;
import com.evmelin.Telecarecloud.stub.CloudStore;
import com.evmelin.Telecarecloud.stub.HomeEndpoints;
import com.evmelin.Telecarecloud.ui.activity.MainActivityNew;
import com.evmelin.Telecarecloud.ui.activity.setting.SettingActivity;
import com.evmelin.Telecarecloud.utils.MainModularUtils.MainModular;
import com.evmelin.Telecarecloud.utils.MainModularUtils.MainModularUtils;
import com.evmelin.Telecarecloud.utils.SharedPreferencesUtil;

import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The display setting of the devices, reached from Me, Settings: a device chosen is saved as the
 * module order on the server and on the device, and the home pages follow it; a server whose order
 * changed meanwhile refuses it.
 */
@RunWith(RobolectricTestRunner.class)
public class ModularDeviceItemSettingActivityTest {
    /**
     * A new SignedOutCloud for each test; both tests read the module order from its store().
     */
    @Rule
    public final SignedOutCloud cloud = new SignedOutCloud();
    /**
     * Kept after chooseBloodPressureMeter returns, so the first test can pause and resume the main
     * screen.
     */
    private MainActivityNew main;

    /**
     * Waits up to 2000 ms for the next started intent and checks its target before starting it.
     */
    private static Activity follow(Activity from, Class<?> screen) {
        Intent next = AppHost.nextStarted(from, 2000);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return AppHost.start(next);
    }

    /** Main screen, Me, Settings, the devices shown; taps the blood pressure meter and confirms. */
    private ModularDeviceItemSettingActivity chooseBloodPressureMeter(String account) throws Exception {
        main = AppHost.signedIn(account, "secret12");
        main.findViewById(R.id.tv_tab_me).performClick();
        AppHost.pass(500);
        // The Me tab's fragment is tagged "me" and holds the Settings entry.
        main.getSupportFragmentManager().findFragmentByTag("me").getView().findViewById(R.id.tvSetting).performClick();
        Activity settings = follow(main, SettingActivity.class);
        settings.findViewById(R.id.tvDisplayDevice).performClick();
        ModularDeviceItemSettingActivity devices = (ModularDeviceItemSettingActivity) follow(settings, ModularDeviceItemSettingActivity.class);

        ListView list = devices.findViewById(R.id.listview);
        // Row 0 is built from the adapter and clicked directly, without laying the list out.
        list.getAdapter().getView(0, null, list).performClick();
        devices.findViewById(R.id.llbottom).performClick();
        // The loop ends early once the screen finishes; a refused save leaves it open for the full
        // 10 s.
        for (int t = 0; t < 100 && !devices.isFinishing(); t++) {
            AppHost.pass(100);
        }
        return devices;
    }

    @Test
    public void theChosenDeviceIsKeptAsTheModuleOrder() throws Exception {
        ModularDeviceItemSettingActivity devices = chooseBloodPressureMeter("order-" + System.nanoTime() + "@example.org");
        String uid = User.getInstance().getUid();

        assertTrue(devices.isFinishing());
        String kept = CloudStore.str(cloud.store().object(uid, HomeEndpoints.MODULE_ORDER), "moduleOrderclass");
        assertTrue(kept, kept.contains("BloodPressureDevice"));
        // The local copy is the uid and the order joined by "-": uid "u1" with order "X" gives
        // "u1-X".
        assertEquals(uid + "-" + kept, SharedPreferencesUtil.getString(MainModularUtils.KEY_MAIN_MODULAR_DATA, ""));
        assertEquals(kept, MainModular.getInstance().getAllModularOrder());
        // back on the main screen: the pages of blood pressure and of what no device names (ECG,
        // blood oxygen, life records), with a looping copy at each end
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        // Pausing and then resuming runs the main screen's resume path, after which the test waits
        // for its page count.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
        assertTrue(AppHost.waitFor(() -> main.getHomePages().size() == 6));
    }

    @Test
    public void anOrderChangedMeanwhileOnTheServerIsNotTaken() throws Exception {
        String account = "order-" + System.nanoTime() + "@example.org";
        // The account is created in the store before sign-in, so its uid can be used to seed an
        // order first.
        String uid = CloudStore.str(cloud.store().addUser(account, "secret12"), "uid");
        JsonObject other = new JsonObject();
        other.addProperty("moduleOrderclass", "ScaleDevice");
        // The seeded order differs from the one the screen will try to save.
        cloud.store().putObject(uid, HomeEndpoints.MODULE_ORDER, other);

        ModularDeviceItemSettingActivity devices = chooseBloodPressureMeter(account);

        assertFalse(devices.isFinishing());
        assertEquals("ScaleDevice", CloudStore.str(cloud.store().object(uid, HomeEndpoints.MODULE_ORDER), "moduleOrderclass"));
        assertNotNull(ShadowDialog.getLatestDialog());
    }
}
