package com.evmelin.Telecarecloud.ui.fragment;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.stub.AccountPartEndpoints;
import com.evmelin.Telecarecloud.stub.CloudServer;
import com.evmelin.Telecarecloud.stub.CloudStore;
import com.evmelin.Telecarecloud.stub.StubCloud;
import com.evmelin.Telecarecloud.ui.activity.user.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Forgotten password: a code to the registered phone, then a new password.
 */
@RunWith(RobolectricTestRunner.class)
public class ForgetPwdFragmentTest {

    private CloudServer server;
    private LoginActivity activity;
    private String uid;

    @Before
    public void setUp() throws Exception {
        server = StubCloud.start();
        String phone = "09" + (10000000 + (int) (Math.random() * 89999999));
        uid = CloudStore.str(server.store().addUser("user" + phone, "old12345"), "uid");
        server.store().addAlias(phone, uid);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)
                .putExtra("GO_TO_WHAT", "FORGET_PASSWORD");
        activity = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        AccountTestSupport.waitForKey();
        type(R.id.etPhone, phone);
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private String askForCode() throws Exception {
        activity.findViewById(R.id.getVerifcate).performClick();
        final String to = activity.<android.widget.TextView>findViewById(R.id.tvCountryCode).getText().toString().substring(1)
                + " " + ((EditText) activity.findViewById(R.id.etPhone)).getText();
        AccountTestSupport.waitFor(() -> !activity.findViewById(R.id.getVerifcate).isEnabled());
        return AccountPartEndpoints.sentCode(server, to);
    }

    private String password() {
        return CloudStore.str(server.store().user(uid), "password");
    }

    @Test
    public void newPasswordAfterTheCode() throws Exception {
        type(R.id.etVerifcate, askForCode());
        type(R.id.etPassWord, "new12345");
        activity.findViewById(R.id.btnNext).performClick();

        AccountTestSupport.waitFor(() -> activity.getString(R.string.account_reset_password_success).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("new12345", password());
    }

    @Test
    public void wrongCodeKeepsThePassword() throws Exception {
        String code = askForCode();
        type(R.id.etVerifcate, code.equals("000000") ? "111111" : "000000");
        type(R.id.etPassWord, "new12345");
        activity.findViewById(R.id.btnNext).performClick();

        assertEquals(activity.getString(R.string.verification_fail), ShadowToast.getTextOfLatestToast());
        assertEquals("old12345", password());
    }

    @Test
    public void unknownPhoneGetsNoCode() throws Exception {
        type(R.id.etPhone, "0900000001");
        activity.findViewById(R.id.getVerifcate).performClick();

        AccountTestSupport.waitFor(() -> ShadowToast.shownToastCount() > 0);
        assertEquals(true, activity.findViewById(R.id.getVerifcate).isEnabled());
    }
}
