/*
 * Tests the emergency contact screen opened from settings. A valid phone number is saved to the
 * server and to the User singleton, the screen finishes with it under "EmergencyContact", and
 * reopening the screen shows it in the field. With no number stored, back finishes the screen. A
 * five-digit number raises the phone error toast, stores nothing and leaves the screen open.
 */
package com.evmelin.Telecarecloud.ui.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.evmelin.Telecarecloud.AppHost;
import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.account.User;
import com.evmelin.Telecarecloud.stub.CloudStore;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;

/**
 * The emergency contact: set from the settings screen, kept by the stand-in cloud, shown again
 * next time.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class EmergencyContactActivityTest {

    /** Later tests start signed out, as after a fresh install. */
    @After
    public void signOut() throws Exception {
        SettingsHost.signOut();
    }

    private static Activity openFromSettings() {
        return SettingsHost.open(R.id.tvEmergencyContact, EmergencyContactActivity.class);
    }

    @Test
    public void emergencyPhoneIsKeptByTheCloud() throws Exception {
        JsonObject user = SettingsHost.signIn("sos");
        // Clears any number the User singleton holds, so the field starts empty and the saved
        // value can only come from this test.
        User.getInstance().setEmergency("");
        Activity activity = openFromSettings();

        ((EditText) activity.findViewById(R.id.et_emergency)).setText("0912345678");
        // Save is tapped through SettingsHost.tap, as is the back button in the next test.
        SettingsHost.tap(activity.findViewById(R.id.tv_save));
        // The screen closes only after the save, so waiting on finishing orders the checks below
        // after it.
        AppHost.waitFor(activity::isFinishing);

        assertEquals("0912345678", CloudStore.str(SettingsHost.kept(user), "emergencyNumber"));
        assertEquals("0912345678", User.getInstance().getEmergency());
        assertTrue(activity.isFinishing());
        assertEquals("0912345678", shadowOf(activity).getResultIntent().getStringExtra("EmergencyContact"));

        // A second open of the screen must show the saved number in its field.
        Activity again = openFromSettings();
        assertEquals("0912345678", ((EditText) again.findViewById(R.id.et_emergency)).getText().toString());
    }

    @Test
    public void backWithoutAStoredNumberLeaves() throws Exception {
        SettingsHost.signIn("sos");
        Activity activity = openFromSettings();

        // For a user with no stored number, back is expected to finish the screen straight away.
        SettingsHost.tap(activity.findViewById(R.id.ib_back));

        assertTrue(activity.isFinishing());
    }

    @Test
    public void malformedPhoneIsNotSent() throws Exception {
        JsonObject user = SettingsHost.signIn("sos");
        User.getInstance().setEmergency("");
        Activity activity = openFromSettings();

        ((EditText) activity.findViewById(R.id.et_emergency)).setText("12345");
        SettingsHost.tap(activity.findViewById(R.id.tv_save));
        // The wait gives any request time to be made before the server is checked for none.
        AppHost.pass(500);

        assertEquals(activity.getString(R.string.phone_number_error), ShadowToast.getTextOfLatestToast());
        assertNull(CloudStore.str(SettingsHost.kept(user), "emergencyNumber"));
        assertFalse(activity.isFinishing());
    }
}
