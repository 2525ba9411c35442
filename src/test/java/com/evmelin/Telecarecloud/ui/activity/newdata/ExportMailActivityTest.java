/*
 * Tests ExportMailActivity directly. signIn starts StubCloud and signs in a fresh user, and open
 * builds the activity with the subject and the HTML link that the export screens put in
 * "emailtheme" and "emailContent". A valid address sent through tvSend must finish the screen and
 * leave exactly one MAIL record holding the address and the subject. An address without "@" must
 * raise the format toast, keep the screen open and store nothing.
 */
package com.evmelin.Telecarecloud.ui.activity.newdata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.evmelin.Telecarecloud.AppHost;
import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.account.User;
import com.evmelin.Telecarecloud.stub.CloudServer;
import com.evmelin.Telecarecloud.stub.JournalEndpoints;
import com.evmelin.Telecarecloud.stub.StubCloud;
import com.evmelin.Telecarecloud.ui.activity.journal.JournalRoute;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * Sending an export by mail: the export screens hand over the subject and the link; the address
 * entered is checked, then the server sends the mail.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ExportMailActivityTest {

    private CloudServer cloud;
    private String uid;

    @Before
    public void signIn() throws Exception {
        AppHost.nameProcess();
        RuntimeEnvironment.getApplication();
        cloud = StubCloud.start();
        // The nanoTime suffix gives each run its own account, so the MAIL records looked up by
        // this uid start at zero.
        uid = cloud.store().addUser("mail-" + System.nanoTime() + "@example.org", "secret1").get("uid").getAsString();
        User.getInstance().setUid(uid);
    }

    private ExportMailActivity open() {
        Intent intent = new Intent()
                .putExtra("emailtheme", "Blood oxygen report")
                .putExtra("emailContent", "Report <a href=\"http://x/r\">http://x/r</a>");
        // setup() takes the activity through create, start and resume, so its views exist before
        // the tests fill them.
        ExportMailActivity activity = Robolectric.buildActivity(ExportMailActivity.class, intent).setup().get();
        // Gives the screen time to settle after start-up before the fields are touched.
        AppHost.pass(600);
        return activity;
    }

    @Test
    public void theMailGoesToTheAddressEntered() throws Exception {
        ExportMailActivity activity = open();
        ((EditText) activity.findViewById(R.id.etEmail)).setText("doctor@example.org");
        activity.findViewById(R.id.tvSend).performClick();
        // Sending is asynchronous, so the test blocks until the screen is finishing, the sign that
        // sending completed, before it reads the store.
        JournalRoute.waitUntil(activity::isFinishing);

        assertTrue(activity.isFinishing());
        List<JsonObject> sent = cloud.store().records(uid, JournalEndpoints.MAIL);
        // A single tap must produce exactly one MAIL record; a second send or a retry would make
        // this 2.
        assertEquals(1, sent.size());
        assertEquals("doctor@example.org", sent.get(0).get("email").getAsString());
        assertEquals("Blood oxygen report", sent.get(0).get("emailtheme").getAsString());
    }

    @Test
    public void aWrongAddressIsRefused() {
        ExportMailActivity activity = open();
        ((EditText) activity.findViewById(R.id.etEmail)).setText("doctor.example.org");
        activity.findViewById(R.id.tvSend).performClick();
        AppHost.pass(500);

        assertEquals(activity.getString(R.string.export_mail_format_error), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // Zero MAIL records shows the refusal happened before any request reached the server.
        assertEquals(0, cloud.store().records(uid, JournalEndpoints.MAIL).size());
    }
}
