/*
 * Drives the register form shown over LoginActivity against the CloudServer returned by
 * AppHost.signedOutWithCloud. setUp opens the login screen, waits for the key and taps register.
 * fillForm asks for a code, reads the code the server recorded for that number, and fills in the
 * rest of the form. Each test then taps Next and checks what the server store keeps, which screen
 * starts and which toast shows. tearDown waits for background work before stopping StubCloud, so
 * late replies do not land in the next test.
 */
package com.evmelin.Telecarecloud.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.EditText;
import android.widget.TextView;

import com.evmelin.Telecarecloud.AppHost;
import com.evmelin.Telecarecloud.HttpConfig;
import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.account.User;
import com.evmelin.Telecarecloud.stub.AccountScreenEndpoints;
import com.evmelin.Telecarecloud.stub.CloudServer;
import com.evmelin.Telecarecloud.stub.StubCloud;
import com.evmelin.Telecarecloud.ui.activity.MainActivityNew;
import com.evmelin.Telecarecloud.ui.activity.user.LoginActivity;
import com.evmelin.Telecarecloud.ui.activity.user.WebviewActivity;
import com.evmelin.Telecarecloud.utils.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Registering a new account by phone from the login screen: the code the server sends, the form,
 * and the log in that follows; a wrong code or a password outside the rule is refused; the
 * agreement's links open the terms.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterFragmentTest {

    /**
     * Server handed out in setUp; tests read its store to see which accounts exist and which codes
     * were sent.
     */
    private CloudServer server;
    private LoginActivity activity;

    @Before
    public void setUp() throws Exception {
        server = AppHost.signedOutWithCloud();
        // the login screen, as the splash opens it; "register now" shows the form over it
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        AccountTestSupport.waitForKey();
        activity.findViewById(R.id.register_now).performClick();
        // Runs the main looper's pending tasks so the form shown by the click is attached before
        // its fields are looked up.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() throws Exception {
        // the form's calls end in this test, not in the next one's screen
        AppHost.waitForBackgroundWork();
        StubCloud.stop();
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private void fillForm(String phone, String nickname) throws Exception {
        type(R.id.etPhone, phone);
        activity.findViewById(R.id.getVerifcate).performClick();
        // The recipient is the shown country code without its first character, then a space, then
        // the phone; a label "+NN" becomes "NN " followed by the number, the key sentCode is
        // looked up by.
        final String to = activity.<android.widget.TextView>findViewById(R.id.tvCountryCode).getText().toString().substring(1) + " " + phone;
        // Waits until the server has recorded a code for that recipient and the send button has
        // disabled itself, so the code read next is the one just sent.
        AccountTestSupport.waitFor(() -> AccountScreenEndpoints.sentCode(server, to) != null && !activity.findViewById(R.id.getVerifcate).isEnabled());
        type(R.id.etVerifcate, AccountScreenEndpoints.sentCode(server, to));
        type(R.id.etNickName, nickname);
        type(R.id.etPassWord, "abc12345");
        type(R.id.etRealName, "Amy Lin");
        ((CheckBox) activity.findViewById(R.id.agree_protocol_image)).setChecked(true);
    }

    @Test
    public void registerThenLogIn() throws Exception {
        fillForm("0912345678", "amylin");
        activity.findViewById(R.id.btnNext).performClick();

        // The result is not immediate, so the test polls until a started screen is queued.
        AccountTestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivityNew.class.getName(), next.getComponent().getClassName());
        // the account the server now keeps is the one logged in
        String uid = server.store().uidOf("amylin");
        assertNotNull(uid);
        assertEquals(uid, User.getInstance().getUid());
        // The phone number resolves to the same uid, so the new account is reachable by both
        // nickname and phone.
        assertEquals(uid, server.store().uidOf("0912345678"));
    }

    @Test
    public void wrongVerificationCodeIsRefused() throws Exception {
        fillForm("0922333444", "benwu");
        String code = ((EditText) activity.findViewById(R.id.etVerifcate)).getText().toString();
        // Picks a code that differs from the real one whichever it is, so the test cannot pass by
        // chance when the server happened to send 000000.
        type(R.id.etVerifcate, code.equals("000000") ? "111111" : "000000");
        activity.findViewById(R.id.btnNext).performClick();

        // The refusal is checked right after the click without any wait, and no account may be
        // stored under the nickname.
        assertEquals(activity.getString(R.string.verification_fail), ShadowToast.getTextOfLatestToast());
        assertNull(server.store().uidOf("benwu"));
    }

    @Test
    public void passwordOutsideTheRuleIsRefused() throws Exception {
        fillForm("0933444555", "dannylee");
        // A two-character password replaces the valid one after the form is filled, so only the
        // password rule can refuse the form.
        type(R.id.etPassWord, "12");
        activity.findViewById(R.id.btnNext).performClick();

        assertEquals(activity.getString(R.string.login_password_format), ShadowToast.getTextOfLatestToast());
        assertNull(server.store().uidOf("dannylee"));
    }

    @Test
    public void takenAccountNameIsReportedByTheServer() throws Exception {
        // The nickname is taken before the form is filled, so the refusal has to come from the
        // server rather than from the form's own checks.
        server.store().addUser("carol", "x");
        fillForm("0955666777", "carol");
        activity.findViewById(R.id.btnNext).performClick();

        // The wait needs more than one toast and a non-empty latest text, so it ends only after a
        // toast beyond the first has appeared.
        AccountTestSupport.waitFor(() -> ShadowToast.shownToastCount() > 1 && !"".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertNull(server.store().uidOf("0955666777"));
        assertNull(shadowOf(activity).peekNextStartedActivity());
    }

    @Test
    public void agreementAndPrivacyLinksOpenTheTerms() {
        TextView terms = activity.findViewById(R.id.protocol_tv);
        // Collects every clickable span across the whole agreement text; the test expects exactly
        // two, agreement first and privacy second.
        ClickableSpan[] links = ((Spanned) terms.getText()).getSpans(0, terms.getText().length(), ClickableSpan.class);
        assertEquals(2, links.length);
        links[0].onClick(terms);
        // Both links build their URL from HttpConfig.BASE_URL, a page name and the language from
        // Utils.getNewLanguage.
        assertEquals(HttpConfig.BASE_URL + "protocolYun?language=" + Utils.getNewLanguage(),
                shadowOf(activity).getNextStartedActivity().getStringExtra("web_url"));
        links[1].onClick(terms);
        Intent privacy = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), privacy.getComponent().getClassName());
        assertEquals(HttpConfig.BASE_URL + "privacyYun?language=" + Utils.getNewLanguage(), privacy.getStringExtra("web_url"));
    }
}
