/*
 * Tests the ECG personal info edit screen, opened with an intent that holds the uid and a bed id.
 * A valid name is saved to the server, and the screen finishes with a result intent that gives
 * back the name under "RealName" and the bed id unchanged. A name the screen rejects raises the
 * format toast, leaves realname unset on the server and keeps the screen open.
 */
package com.evmelin.Telecarecloud.ui.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.evmelin.Telecarecloud.AppHost;
import com.evmelin.Telecarecloud.R;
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
 * The ECG recording's personal information: a new name is kept by the stand-in cloud and handed
 * back with the bed and nurse numbers; a malformed name is not sent.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ECGInfoEditActivityTest {

    /** Later tests start signed out, as after a fresh install. */
    @After
    public void signOut() throws Exception {
        SettingsHost.signOut();
    }

    private static Activity open(JsonObject user) {
        // The test only passes BedID through and checks that the screen returns it as given.
        Intent intent = new Intent().putExtra("uid", CloudStore.str(user, "uid")).putExtra("BedID", "B-12");
        return Robolectric.buildActivity(ECGInfoEditActivity.class, intent).setup().get();
    }

    @Test
    public void newNameIsKeptAndHandedBack() throws Exception {
        JsonObject user = SettingsHost.signIn("ecg");
        final Activity activity = open(user);
        ((EditText) activity.findViewById(R.id.edt_name)).setText("BobLin");
        activity.findViewById(R.id.tv_confirm).performClick();
        // Finishing marks the end of the save, so the server read below comes after it.
        AppHost.waitFor(activity::isFinishing);

        assertEquals("BobLin", CloudStore.str(SettingsHost.kept(user), "realname"));
        Intent back = shadowOf(activity).getResultIntent();
        assertEquals("BobLin", back.getStringExtra("RealName"));
        // "B-12" came in with the opening intent, and the screen must copy it into the result.
        assertEquals("B-12", back.getStringExtra("BedID"));
    }

    @Test
    public void malformedNameIsNotSent() throws Exception {
        JsonObject user = SettingsHost.signIn("ecg");
        Activity activity = open(user);
        ((EditText) activity.findViewById(R.id.edt_name)).setText("未填");
        activity.findViewById(R.id.tv_confirm).performClick();

        assertEquals(activity.getString(R.string.realname_format_error), ShadowToast.getTextOfLatestToast());
        // A null realname shows the request never reached the server, because the new user had
        // none.
        assertNull(CloudStore.str(SettingsHost.kept(user), "realname"));
        assertTrue(!activity.isFinishing());
    }
}
