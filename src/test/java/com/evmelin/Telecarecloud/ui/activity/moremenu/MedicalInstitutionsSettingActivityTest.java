/*
 * Exercises the medical-institutions screen against StubCloud, which tearDown stops after each
 * test. One test reaches the screen through MoreHost's navigation, adds two club records for the
 * signed-in uid, taps the second and leaves with back. The other two start the activity directly
 * after MoreHost.signIn: one with no clubs, one with a uid replaced by "nobody".
 */
package com.evmelin.Telecarecloud.ui.activity.moremenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.evmelin.Telecarecloud.AppHost;
import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.stub.AccountScreenEndpoints;
import com.evmelin.Telecarecloud.stub.CloudStore;
import com.evmelin.Telecarecloud.stub.MoreEndpoints;
import com.evmelin.Telecarecloud.stub.StubCloud;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Medical institutions: the settings screen's entry opens the list of the communities the
 * user joined; the one tapped becomes the home institution when the screen is left.
 */
@RunWith(RobolectricTestRunner.class)
public class MedicalInstitutionsSettingActivityTest {

    @After
    public void tearDown() {
        StubCloud.stop();
    }

    /**
     * Adds a club record holding only its societyId to the uid's CLUBS records in the server's
     * store.
     */
    private static void join(String uid, String societyId) {
        JsonObject club = new JsonObject();
        club.addProperty("societyId", societyId);
        StubCloud.server().store().addRecord(uid, AccountScreenEndpoints.CLUBS, club);
    }

    @Test
    public void chosenInstitutionIsKeptByTheCloud() throws Exception {
        // from the start: Me, Settings, then the medical institutions
        Activity settings = MoreHost.settings("inst");
        // Read after MoreHost.settings, which signs in the new account the clubs are added to.
        String uid = com.evmelin.Telecarecloud.account.User.getInstance().getUid();
        // The clubs are added before the screen is opened, so its first load can include both.
        join(uid, "soc-a");
        join(uid, "soc-b");
        final Activity activity = MoreHost.open(settings, R.id.tvMedicalInstitutions);
        final ListView list = (ListView) activity.findViewById(R.id.xlMedicalInstitutions);
        assertTrue(AppHost.waitFor(() -> list.getAdapter().getCount() >= 4));

        // row 0 is the list's header: the second institution is row 2
        list.performItemClick(null, 2, 2);
        activity.onBackPressed();
        assertTrue(AppHost.waitFor(() -> "soc-b".equals(CloudStore.str(
                StubCloud.server().store().object(uid, MoreEndpoints.HOME_INSTITUTION), "societyId"))));
    }

    @Test
    public void noInstitutionShowsTheEmptyView() throws Exception {
        MoreHost.signIn("inst0");
        // This new account has joined no club, so the screen has no institution to list.
        MedicalInstitutionsSettingActivity activity =
                Robolectric.buildActivity(MedicalInstitutionsSettingActivity.class).setup().get();
        View empty = activity.findViewById(R.id.viewEmpty);
        assertTrue(AppHost.waitFor(() -> empty.getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, activity.findViewById(R.id.xlMedicalInstitutions).getVisibility());
    }

    @Test
    public void unknownAccountGetsTheServerError() throws Exception {
        MoreHost.signIn("inst1");
        // The uid is changed after sign-in, so the screen asks for "nobody"; the test only waits
        // for some toast to appear.
        com.evmelin.Telecarecloud.account.User.getInstance().setUid("nobody");
        Robolectric.buildActivity(MedicalInstitutionsSettingActivity.class).setup().get();
        assertTrue(AppHost.waitFor(() -> ShadowToast.getLatestToast() != null));
    }
}
