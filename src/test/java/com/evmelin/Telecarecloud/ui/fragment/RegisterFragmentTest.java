package com.evmelin.Telecarecloud.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.account.User;
import com.evmelin.Telecarecloud.stub.AccountPartEndpoints;
import com.evmelin.Telecarecloud.stub.CloudServer;
import com.evmelin.Telecarecloud.stub.StubCloud;
import com.evmelin.Telecarecloud.ui.activity.MainActivityNew;
import com.evmelin.Telecarecloud.ui.activity.user.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Registering a new account by phone: the code the server sends, the form, and the log in that
 * follows.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterFragmentTest {

    private CloudServer server;
    private LoginActivity activity;

    @Before
    public void setUp() throws Exception {
        server = StubCloud.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)
                .putExtra("GO_TO_WHAT", "REGISTER");
        activity = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        AccountTestSupport.waitForKey();
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private void fillForm(String phone, String nickname) throws Exception {
        type(R.id.etPhone, phone);
        activity.findViewById(R.id.getVerifcate).performClick();
        final String to = activity.<android.widget.TextView>findViewById(R.id.tvCountryCode).getText().toString().substring(1) + " " + phone;
        AccountTestSupport.waitFor(() -> AccountPartEndpoints.sentCode(server, to) != null && !activity.findViewById(R.id.getVerifcate).isEnabled());
        type(R.id.etVerifcate, AccountPartEndpoints.sentCode(server, to));
        type(R.id.etNickName, nickname);
        type(R.id.etPassWord, "abc12345");
        type(R.id.etRealName, "Amy Lin");
        ((CheckBox) activity.findViewById(R.id.agree_protocol_image)).setChecked(true);
    }

    @Test
    public void registerThenLogIn() throws Exception {
        fillForm("0912345678", "amylin");
        activity.findViewById(R.id.btnNext).performClick();

        AccountTestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivityNew.class.getName(), next.getComponent().getClassName());
        // the account the server now keeps is the one logged in
        String uid = server.store().uidOf("amylin");
        assertNotNull(uid);
        assertEquals(uid, User.getInstance().getUid());
        assertEquals(uid, server.store().uidOf("0912345678"));
    }

    @Test
    public void emptyVerificationCodeIsRefused() throws Exception {
        type(R.id.etPhone, "0922333444");
        type(R.id.etNickName, "benwu");
        type(R.id.etPassWord, "abc12345");
        type(R.id.etRealName, "Ben Wu");
        ((CheckBox) activity.findViewById(R.id.agree_protocol_image)).setChecked(true);
        activity.findViewById(R.id.btnNext).performClick();

        assertEquals(activity.getString(R.string.register_something_empty), ShadowToast.getTextOfLatestToast());
        assertNull(server.store().uidOf("benwu"));
    }

    @Test
    public void takenAccountNameIsReportedByTheServer() throws Exception {
        server.store().addUser("carol", "x");
        fillForm("0955666777", "carol");
        activity.findViewById(R.id.btnNext).performClick();

        AccountTestSupport.waitFor(() -> ShadowToast.shownToastCount() > 1 && !"".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertNull(server.store().uidOf("0955666777"));
        assertNull(shadowOf(activity).peekNextStartedActivity());
    }
}
