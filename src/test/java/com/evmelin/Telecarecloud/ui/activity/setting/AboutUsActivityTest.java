/*
 * Checks the about screen opened from settings through SettingsHost. After signing in, it reads
 * the version text, then taps the agreement button and expects an intent for UserAgreementActivity
 * that starts as that class. The @After hook signs out so the next test starts with no user.
 */
package com.evmelin.Telecarecloud.ui.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.evmelin.Telecarecloud.AppHost;
import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.account.User;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * About us from the settings screen: the version, and the user agreement from the cloud.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AboutUsActivityTest {

    /** Later tests start signed out, as after a fresh install. */
    @After
    public void signOut() throws Exception {
        SettingsHost.signOut();
    }

    @Test
    public void showsVersionAndOpensTheAgreement() throws Exception {
        SettingsHost.signIn("about");
        Activity about = SettingsHost.open(R.id.tvAboutUs, AboutUsActivity.class);

        String version = ((TextView) about.findViewById(R.id.soft_version)).getText().toString();
        // the manifest's versionName
        assertEquals("Version 0.426", version);

        about.findViewById(R.id.btnAgreement).performClick();
        Intent agreement = AppHost.nextStarted(about, 1000);
        assertEquals(UserAgreementActivity.class.getName(), agreement.getComponent().getClassName());
        // Starting the intent shows it opens a real screen of that class, not only that the class
        // name matches.
        assertTrue(AppHost.start(agreement) instanceof UserAgreementActivity);
    }
}
