/*
 * Exercises the details screen that a third-party sign-up reaches, against a stub cloud server
 * started fresh for each test. setUp adds an account to the stub store and points the User
 * singleton at it with sfrom "0" and an empty phone. It then builds the screen and fills in the
 * real name and the agreement box, so each test only has to handle the phone and press next. The
 * server's store is read back afterwards to see what the screen did or did not save.
 */
package com.evmelin.Telecarecloud.ui.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.CheckBox;
import android.widget.EditText;

import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.account.User;
import com.evmelin.Telecarecloud.stub.CloudServer;
import com.evmelin.Telecarecloud.stub.CloudStore;
import com.evmelin.Telecarecloud.stub.StubCloud;
import com.evmelin.Telecarecloud.ui.fragment.AccountTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The details a third-party sign-up lacks: the phone must be verified (the whole job:
 * ThirdAccountBindActivityTest).
 */
@RunWith(RobolectricTestRunner.class)
public class BindMoreInfoActivityTest {

    /**
     * Stub server for this test; its store is where the screen's save shows up, or fails to.
     */
    private CloudServer server;
    private String uid;
    private BindMoreInfoActivity activity;

    @Before
    public void setUp() throws Exception {
        server = StubCloud.start();
        // addUser returns the stored user object, and its "uid" field is the account the screen
        // edits.
        uid = CloudStore.str(server.store().addUser("fbuser" + System.nanoTime(), "123456"), "uid");
        // User state has to be in place before the activity is built. aBoundPhoneIsKept changes
        // the phone and builds a new screen for that reason.
        User.getInstance().setUid(uid);
        User.getInstance().setSfrom("0");
        User.getInstance().setPhone("");
        activity = Robolectric.buildActivity(BindMoreInfoActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.etRealName)).setText("Dora Chen");
        ((CheckBox) activity.findViewById(R.id.agree_protocol_image)).setChecked(true);
    }

    @Test
    public void phoneMustBeVerified() {
        ((EditText) activity.findViewById(R.id.etPhone)).setText("0987000111");
        ((EditText) activity.findViewById(R.id.etVerifcate)).setText("123456");
        // No code was ever requested for this number, so "123456" cannot match and verification
        // has to fail.
        activity.findViewById(R.id.btnNext).performClick();

        assertEquals(activity.getString(R.string.verification_fail), ShadowToast.getTextOfLatestToast());
        // A null realname shows that the failed check stopped the save before the name was
        // written.
        assertNull(CloudStore.str(server.store().user(uid), "realname"));
    }

    @Test
    public void aBoundPhoneIsKept() throws Exception {
        // The phone must be on User before setup() runs, so the screen built in setUp is replaced
        // by a fresh one.
        User.getInstance().setPhone("0987000222");
        activity = Robolectric.buildActivity(BindMoreInfoActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.etRealName)).setText("Dora Chen");
        ((CheckBox) activity.findViewById(R.id.agree_protocol_image)).setChecked(true);
        // No phone or code is typed here: with a phone already bound, the screen is expected to
        // move on anyway.
        activity.findViewById(R.id.btnNext).performClick();

        // The save is asynchronous, so this polls until the next screen has been started before
        // checking User.
        AccountTestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals("0987000222", User.getInstance().getPhone());
    }
}
