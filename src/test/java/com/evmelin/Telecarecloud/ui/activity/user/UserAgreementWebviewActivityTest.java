/*
 * Opens the agreement page for a signed-in user (uid 42), with its URL on the test cloud, and
 * checks both of its buttons. Agreeing goes through a confirmation dialog and starts the main
 * screen, and the uid is still kept after the page is destroyed. Rejecting finishes the page, and
 * once it is destroyed the uid is gone.
 */
package com.evmelin.Telecarecloud.ui.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.account.User;
import com.evmelin.Telecarecloud.stub.CloudServer;
import com.evmelin.Telecarecloud.stub.StubCloud;
import com.evmelin.Telecarecloud.ui.activity.MainActivityNew;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * A newer user agreement after log in: agreeing opens the main screen, rejecting signs out.
 */
@RunWith(RobolectricTestRunner.class)
public class UserAgreementWebviewActivityTest {

    private ActivityController<UserAgreementWebviewActivity> controller;

    @Before
    public void setUp() throws Exception {
        CloudServer server = StubCloud.start();
        // A uid is set before the page opens so that rejecting has a sign-in to clear and agreeing
        // has one to keep.
        User.getInstance().setUid("42");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserAgreementWebviewActivity.class)
                .putExtra("web_url", server.url() + "/protocolYun")
                .putExtra("web_title", "User agreement");
        controller = Robolectric.buildActivity(UserAgreementWebviewActivity.class, intent).setup();
    }

    @Test
    public void agreeOpensTheMainScreen() {
        UserAgreementWebviewActivity activity = controller.get();
        activity.findViewById(R.id.btnAgree).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Clicking the dialog's negative button is what carries the agreement on here; the main
        // screen starting below shows it.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Runs the work the click posted to the main thread, so the main screen's start is
        // recorded before it is read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(MainActivityNew.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Destroying the page after agreeing checks that tearing it down does not sign the user
        // out.
        controller.destroy();
        assertEquals("42", User.getInstance().getUid());
    }

    @Test
    public void rejectSignsOut() {
        UserAgreementWebviewActivity activity = controller.get();
        activity.findViewById(R.id.btnReject).performClick();

        assertTrue(activity.isFinishing());
        // The uid is read only after destroy, so the sign-out counts whether it happens on the tap
        // or when the page goes.
        controller.destroy();
        assertNull(User.getInstance().getUid());
    }
}
