/*
 * Tests the personal information screen reached from SettingActivity. signIn registers a user in a
 * fresh StubCloud, copies uid and account into the User singleton and saves that profile through
 * DaoHelper before any screen opens. openFromSettings taps the settings entry, checks that the
 * started intent names PersonalInfoActivity and starts it, and pickDefault confirms a field's
 * popup picker without changing it. One test saves a name plus the default height and weight, then
 * reads them back from the server and the singleton. The other saves an empty name and expects the
 * empty-field toast with nothing stored.
 */
package com.evmelin.Telecarecloud.ui.activity.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evmelin.Telecarecloud.AppHost;
import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.account.User;
import com.evmelin.Telecarecloud.db.DaoHelper;
import com.evmelin.Telecarecloud.stub.CloudServer;
import com.evmelin.Telecarecloud.stub.CloudStore;
import com.evmelin.Telecarecloud.stub.StubCloud;
import com.evmelin.Telecarecloud.ui.activity.setting.SettingActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import org.robolectric.shadows.ShadowToast;

/**
 * Editing one's personal information from the settings screen: name, height and weight from their
 * pickers; the stand-in cloud keeps what is saved.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PersonalInfoActivityTest {

    /** Later tests start signed out, as after a fresh install; no recent tap is left behind. */
    @After
    public void signOut() throws Exception {
        // The User singleton lives across tests in the same JVM, so it is cleared here.
        User.getInstance().clear();
        // ClickUtils keeps its last click time in a static field; resetting it to 0 by reflection
        // keeps this test's taps from counting against the first tap of the next test.
        java.lang.reflect.Field last = com.evmelin.Telecarecloud.utils.ClickUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        // setLong accepts a null target because the field is static.
        last.setLong(null, 0L);
    }

    private JsonObject user;

    @Before
    public void signIn() throws Exception {
        AppHost.nameProcess();
        RuntimeEnvironment.getApplication();
        CloudServer server = StubCloud.start();
        // The nanoTime suffix keeps the account unique, so addUser never meets a duplicate.
        user = server.store().addUser("info" + System.nanoTime(), "secret12");
        User.getInstance().setUid(CloudStore.str(user, "uid"));
        User.getInstance().setAccount(CloudStore.str(user, "account"));
        // The account name doubles as the nickname, so the profile has one before the screen
        // opens.
        User.getInstance().setNickname(CloudStore.str(user, "account"));
        // Persists the prepared profile in the local database before any screen opens.
        DaoHelper.getInstance().save(User.getInstance());
    }

    private JsonObject kept() {
        // Reads the user object the server holds at the time of the call, so each call sees
        // anything saved after the previous one.
        return StubCloud.server().store().user(CloudStore.str(user, "uid"));
    }

    private static Activity openFromSettings() {
        Activity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.tvPersonalInfo).performClick();
        Intent next = AppHost.nextStarted(settings, 1000);
        assertEquals(PersonalInfoActivity.class.getName(), next.getComponent().getClassName());
        Activity activity = AppHost.start(next);
        // Waits for the screen to load the profile before any field is changed.
        AppHost.pass(1500);
        return activity;
    }

    /** Opens the picker behind a field and confirms what it shows. */
    private static void pickDefault(Activity activity, int field) {
        activity.findViewById(field).performClick();
        // The picker is a PopupWindow, not part of the activity's views, so it is found as the
        // application's latest popup.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // btn_config confirms whatever value the picker shows, which for this new profile is its
        // default.
        popup.getContentView().findViewById(R.id.btn_config).performClick();
    }

    @Test
    public void savedInformationIsKeptByTheCloud() throws Exception {
        Activity activity = openFromSettings();
        ((EditText) activity.findViewById(R.id.psn_info_realname)).setText("Alice Chen");
        pickDefault(activity, R.id.psn_info_height);
        pickDefault(activity, R.id.psn_info_weight);
        // The height field shows the picked value with "cm", while the server receives only the
        // number, as the "170" assertion below shows.
        assertEquals("170cm", ((TextView) activity.findViewById(R.id.psn_info_height)).getText().toString());

        activity.findViewById(R.id.save).performClick();
        // Saving is asynchronous, so the test waits until the realname reaches the User singleton
        // before it reads the server.
        AppHost.waitFor(() -> "Alice Chen".equals(User.getInstance().getRealname()));

        assertEquals("Alice Chen", CloudStore.str(kept(), "realname"));
        assertEquals("170", CloudStore.str(kept(), "height"));
        // Weight is kept as a decimal string, "70.0", while height stays an integer string, "170".
        assertEquals("70.0", CloudStore.str(kept(), "weight"));
        assertEquals("Alice Chen", User.getInstance().getRealname());
    }

    @Test
    public void emptyNameIsNotSent() {
        Activity activity = openFromSettings();
        ((EditText) activity.findViewById(R.id.psn_info_realname)).setText("");
        activity.findViewById(R.id.save).performClick();
        // The wait gives any request time to reach the server before the null check shows none
        // did.
        AppHost.pass(1000);

        assertEquals(activity.getString(R.string.personal_something_empty), ShadowToast.getTextOfLatestToast());
        // A null realname shows nothing was sent, because this new user never had one.
        assertNull(CloudStore.str(kept(), "realname"));
    }
}
