package com.evmelin.Telecarecloud.ui.fragment;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.evmelin.Telecarecloud.AppHost;
import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.stub.facebook.FacebookAccount;
import com.evmelin.Telecarecloud.ui.view.ScrollBottomWebView;
import com.evmelin.Telecarecloud.utils.SharedPreferencesUtil;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowActivity;

import java.util.concurrent.Callable;

/**
 * Waits for the app's background requests: runs the main looper until the condition holds.
 */
public final class AccountTestSupport {

    private AccountTestSupport() {
    }

    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    /**
     * Waits until the screen has exchanged its encryption key with the server, as a person would
     * before typing and tapping.
     */
    public static void waitForKey() throws Exception {
        waitFor(() -> !SharedPreferencesUtil.getString("RSA_Decryption_Key", "").isEmpty());
    }

    /**
     * After a log in: a person reads the agreement the login screen shows to its end and agrees,
     * then confirms the notice after it.
     */
    public static void agreeToTerms() {
        Dialog protocol = ShadowDialog.getLatestDialog();
        protocol.findViewById(R.id.confirm).performClick();
        ScrollBottomWebView page = (ScrollBottomWebView) protocol.findViewById(R.id.webview);
        shadowOf(page).getWebChromeClient().onProgressChanged(page, 100);
        page.scrollTo(0, 1);
        protocol.findViewById(R.id.confirm).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        AppHost.pass(1500);
    }

    /**
     * On the login screen, with the Facebook app on the phone: taps Facebook, lets the Facebook
     * SDK's log-in screen answer for the user (test class with {@code @Config(shadows =
     * FacebookAccount.class)}), and starts the screen the app opens next.
     */
    public static Activity signInWithFacebook(Activity login, String facebookId, String name) throws Exception {
        waitForKey();
        PackageInfo facebookApp = new PackageInfo();
        facebookApp.packageName = "com.facebook.katana";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(facebookApp);
        FacebookAccount.signIn(facebookId, name, facebookId + "@example.com");
        login.findViewById(R.id.login_fb).performClick();
        ShadowActivity.IntentForResult handOver = shadowOf(login).getNextStartedActivityForResult();
        if (handOver == null || !"com.facebook.FacebookActivity".equals(handOver.intent.getComponent().getClassName())) {
            throw new AssertionError("no hand-over to Facebook: " + handOver);
        }
        shadowOf(login).getNextStartedActivity();
        shadowOf(login).receiveResult(handOver.intent, Activity.RESULT_OK, FacebookAccount.loginAnswer(handOver.intent));
        Intent next = AppHost.nextStarted(login, 5000);
        if (next == null) {
            throw new AssertionError("nothing after Facebook");
        }
        return AppHost.start(next);
    }
}
