/*
 * Resets a password through the forgotten-password form on the login screen. setUp adds a user
 * with a random phone as an alias, opens the form and fills in that phone. askForCode() taps the
 * code button and reads back the code the server sent to that phone. The tests then show that the
 * right code changes the stored password and allows a log in with it, that a wrong code leaves the
 * old password, and that an unknown phone gets no code.
 */
package com.evmelin.Telecarecloud.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.evmelin.Telecarecloud.AppHost;
import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.account.User;
import com.evmelin.Telecarecloud.stub.AccountScreenEndpoints;
import com.evmelin.Telecarecloud.stub.CloudServer;
import com.evmelin.Telecarecloud.stub.CloudStore;
import com.evmelin.Telecarecloud.stub.StubCloud;
import com.evmelin.Telecarecloud.ui.activity.MainActivityNew;
import com.evmelin.Telecarecloud.ui.activity.user.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Forgotten password from the login screen: a code to the registered phone, a new password, then
 * logging in with it.
 */
@RunWith(RobolectricTestRunner.class)
public class ForgetPwdFragmentTest {

    private CloudServer server;
    private LoginActivity activity;
    private String uid;
    private String phone;

    @Before
    public void setUp() throws Exception {
        server = AppHost.signedOutWithCloud();
        // Eight random digits, from 10000000 to 99999998, follow "09". For example, a random 0.25
        // gives 10000000 + 22499999 = 32499999 and the phone 0932499999.
        phone = "09" + (10000000 + (int) (Math.random() * 89999999));
        uid = CloudStore.str(server.store().addUser("user" + phone, "old12345"), "uid");
        server.store().user(uid).addProperty("realname", "Fay Wong");
        // The phone alias is what lets the reset find this uid from the number typed in the form.
        server.store().addAlias(phone, uid);
        // the login screen, as the splash opens it; "forgot password" shows the form over it
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The form needs the screen's key from the server before anything is sent.
        AccountTestSupport.waitForKey();
        activity.findViewById(R.id.tv_forget_password).performClick();
        // Runs the posted work so the form is shown and its fields exist before typing.
        shadowOf(Looper.getMainLooper()).idle();
        type(R.id.etPhone, phone);
    }

    @After
    public void tearDown() {
        StubCloud.stop();
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Returns the code the server recorded for the country code (without its first character), a
     * space and the typed phone, once the button shows the request went out.
     */
    private String askForCode() throws Exception {
        activity.findViewById(R.id.getVerifcate).performClick();
        final String to = activity.<android.widget.TextView>findViewById(R.id.tvCountryCode).getText().toString().substring(1)
                + " " + ((EditText) activity.findViewById(R.id.etPhone)).getText();
        AccountTestSupport.waitFor(() -> !activity.findViewById(R.id.getVerifcate).isEnabled());
        return AccountScreenEndpoints.sentCode(server, to);
    }

    /**
     * Reads the password the store holds now, so each test can compare it before and after the
     * reset.
     */
    private String password() {
        return CloudStore.str(server.store().user(uid), "password");
    }

    @Test
    public void newPasswordAfterTheCode() throws Exception {
        type(R.id.etVerifcate, askForCode());
        type(R.id.etPassWord, "new12345");
        activity.findViewById(R.id.btnNext).performClick();

        // Success is known from the toast text, since the reset answers asynchronously.
        AccountTestSupport.waitFor(() -> activity.getString(R.string.account_reset_password_success).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("new12345", password());

        // back on the login screen with the phone filled in: log in with the new password
        shadowOf(Looper.getMainLooper()).idle();
        // After the reset the login screen comes back with the phone already in its user field.
        assertEquals(phone, ((EditText) activity.findViewById(R.id.et_user)).getText().toString());
        type(R.id.et_pwd, "new12345");
        activity.findViewById(R.id.btn_login).performClick();
        AppHost.pass(1500);
        // The agreement and the notice after it must be accepted before the main screen starts.
        AccountTestSupport.agreeToTerms();
        Intent next = AppHost.nextStarted(activity, 4000);
        assertEquals(MainActivityNew.class.getName(), next.getComponent().getClassName());
        assertEquals(uid, User.getInstance().getUid());
    }

    @Test
    public void wrongCodeKeepsThePassword() throws Exception {
        String code = askForCode();
        // Picks whichever of 000000 and 111111 differs from the sent code, so the typed code is
        // always wrong.
        type(R.id.etVerifcate, code.equals("000000") ? "111111" : "000000");
        type(R.id.etPassWord, "new12345");
        activity.findViewById(R.id.btnNext).performClick();

        // No wait is needed: the failure toast is already the latest one right after the tap.
        assertEquals(activity.getString(R.string.verification_fail), ShadowToast.getTextOfLatestToast());
        assertEquals("old12345", password());
    }

    @Test
    public void unknownPhoneGetsNoCode() throws Exception {
        // setUp phones always have eight digits of at least 10000000 after "09", so 0900000001 can
        // never be the registered one.
        type(R.id.etPhone, "0900000001");
        activity.findViewById(R.id.getVerifcate).performClick();

        AccountTestSupport.waitFor(() -> ShadowToast.shownToastCount() > 0);
        // The button stays enabled because no code went out for the unknown number.
        assertEquals(true, activity.findViewById(R.id.getVerifcate).isEnabled());
    }
}
