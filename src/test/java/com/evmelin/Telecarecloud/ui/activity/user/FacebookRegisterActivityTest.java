/*
 * Runs the Facebook sign-up screen with the email, password and nickname extras it is opened with,
 * under a fresh signed-out stub cloud provided by the rule. signUp taps one of the suggested names
 * and can turn the screen to landscape before completing. It then waits for the next screen and
 * looks up the new account by "third:" plus the Facebook id. It returns the stored password, so
 * that two sign-ups can be compared.
 */
package com.evmelin.Telecarecloud.ui.activity.user;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

import com.evmelin.Telecarecloud.AppHost;
import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.SignedOutCloud;
import com.evmelin.Telecarecloud.stub.CloudStore;
import com.evmelin.Telecarecloud.ui.fragment.AccountTestSupport;
import com.evmelin.Telecarecloud.ui.fragment.RegisterFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Signing up with a Facebook profile under a name of the user's choice: each new account gets a
 * password of its own.
 */
@RunWith(RobolectricTestRunner.class)
public class FacebookRegisterActivityTest {

    @Rule
    public final SignedOutCloud server = new SignedOutCloud();

    /** Signs up the Facebook user facebookId under the first suggested name; returns the account's password. */
    private String signUp(String facebookId, String name) throws Exception {
        // Defaults to the first suggestion and no rotation.
        return signUp(facebookId, name, R.id.input_recommend_name1, false);
    }

    /** As above, under the suggestion pick, turning the phone first when turn is set. */
    private String signUp(String facebookId, String name, int pick, boolean turn) throws Exception {
        // The email is built from the Facebook id, and the id itself is also passed as the
        // password extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FacebookRegisterActivity.class)
                .putExtra(RegisterFragment.EmailString, facebookId + "@example.com")
                .putExtra(RegisterFragment.PASSWORD_STRING, facebookId)
                .putExtra(RegisterFragment.NickNameString, name);
        ActivityController<FacebookRegisterActivity> screen = Robolectric.buildActivity(FacebookRegisterActivity.class, intent).setup();
        AccountTestSupport.waitForKey();
        screen.get().findViewById(pick).performClick();
        if (turn) {
            // The configuration is copied so that only the orientation changes;
            // configurationChange recreates the activity.
            Configuration turned = new Configuration(screen.get().getResources().getConfiguration());
            turned.orientation = Configuration.ORIENTATION_LANDSCAPE;
            screen.configurationChange(turned);
        }
        // Read again after the possible rotation, because screen.get() then returns the new
        // instance.
        Activity activity = screen.get();
        activity.findViewById(R.id.btn_complete).performClick();

        // Up to 5000 ms for the next screen, the sign that sign-up finished.
        assertNotNull(AppHost.nextStarted(activity, 5000));
        String uid = server.store().uidOf("third:" + facebookId);
        assertNotNull(uid);
        // The password the server stored, not the one passed in the intent.
        return CloudStore.str(server.store().user(uid), "password");
    }

    @Test
    public void twoFacebookSignUpsHaveDifferentPasswords() throws Exception {
        // Kept to at most five digits, so the generated names stay short.
        long n = System.nanoTime() % 100000;
        String first = signUp("fbann" + n, "ann" + n);
        String second = signUp("fbbob" + n, "bob" + n);

        assertNotEquals(first, second);
    }

    @Test
    public void aPickedSuggestionStaysPickedWhenThePhoneTurns() throws Exception {
        long n = System.nanoTime() % 100000;
        signUp("fbcy" + n, "cy" + n, R.id.input_recommend_name2, true);

        // The second suggestion for "cy<n>" is expected to be "cy<n>23"; finding that account
        // shows the pick survived the rotation.
        assertNotNull(server.store().uidOf("cy" + n + "23"));
    }
}
