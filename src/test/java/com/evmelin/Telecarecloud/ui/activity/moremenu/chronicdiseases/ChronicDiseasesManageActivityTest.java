/*
 * Builds ChronicDiseasesManageActivity directly with a club extra for society "soc-9" and a member
 * model, fills the form with fill, and reads what the cloud kept under MoreEndpoints.CHRONIC plus
 * the society id. The sections sit under keys "0", "1" and "2" of that object: the name in "0",
 * the grip strength in entry 7 of the whos array in "1", and the blood sugar as fbg in "2". Each
 * test signs in a fresh account with MoreHost.signIn and uses its uid as the member; tearDown
 * stops StubCloud.
 */
package com.evmelin.Telecarecloud.ui.activity.moremenu.chronicdiseases;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.evmelin.Telecarecloud.AppHost;
import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.model.LastClubCache;
import com.evmelin.Telecarecloud.okhttp.model.UploadOnlineModel;
import com.evmelin.Telecarecloud.stub.CloudStore;
import com.evmelin.Telecarecloud.stub.MoreEndpoints;
import com.evmelin.Telecarecloud.stub.StubCloud;
import com.evmelin.Telecarecloud.ui.activity.moremenu.MoreHost;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Chronic disease care: the form opened for a member of a community is filled and
 * submitted; its three sections are kept by the cloud. A missing name is refused with the app's
 * message and nothing is sent.
 */
@RunWith(RobolectricTestRunner.class)
public class ChronicDiseasesManageActivityTest {

    @After
    public void tearDown() {
        StubCloud.stop();
    }

    /**
     * The club's societyId, "soc-9", becomes part of the store key the tests read.
     */
    private static Activity open(String memberUid) {
        LastClubCache club = new LastClubCache();
        club.societyId = "soc-9";
        UploadOnlineModel member = new UploadOnlineModel();
        member.setUid(memberUid);
        member.setIdcard("A123456789");
        member.setBirthday("1950-05-01");
        member.setRealname("Lin");
        member.setGender("1");
        // The screen takes the club and the member under the "club" and "onlineModel" extras.
        Intent intent = new Intent().putExtra("club", club).putExtra("onlineModel", member);
        return Robolectric.buildActivity(ChronicDiseasesManageActivity.class, intent).setup().get();
    }

    /**
     * Only the name varies between tests; the other fields are fixed, and the commit tap always
     * comes last.
     */
    private static void fill(Activity a, String name) {
        ((EditText) a.findViewById(R.id.etName)).setText(name);
        ((EditText) a.findViewById(R.id.etIdCard)).setText("A123456789");
        ((EditText) a.findViewById(R.id.etCellPhone)).setText("0912345678");
        ((CompoundButton) a.findViewById(R.id.rbMore65)).setChecked(true);
        ((EditText) a.findViewById(R.id.etGripStrength)).setText("30");
        ((EditText) a.findViewById(R.id.etHeight)).setText("170");
        a.findViewById(R.id.tvChronicCommit).performClick();
    }

    @Test
    public void filledFormIsKeptByTheCloud() throws Exception {
        // signIn returns the store's record of the new account, and its uid serves as the member.
        String member = CloudStore.str(MoreHost.signIn("member"), "uid");
        Activity activity = open(member);
        fill(activity, "Lin");

        assertTrue(AppHost.waitFor(activity::isFinishing));
        JsonObject kept = StubCloud.server().store().object(member, MoreEndpoints.CHRONIC + "soc-9");
        assertEquals("Lin", CloudStore.str(kept.getAsJsonObject("0"), "name"));
        // Entry 7 of the whos array carries the grip strength "30" typed by fill.
        assertEquals("30", kept.getAsJsonObject("1").getAsJsonArray("whos").get(7)
                .getAsJsonObject().get("gripstrengthvalue").getAsString());
        // Section "2" may be stored after the screen finishes, so both the object already read and
        // a fresh read are checked.
        assertTrue(AppHost.waitFor(() -> kept.has("2") || StubCloud.server().store()
                .object(member, MoreEndpoints.CHRONIC + "soc-9").has("2")));
    }

    @Test
    public void trackedBloodSugarIsKeptByTheCloud() throws Exception {
        String member = CloudStore.str(MoreHost.signIn("member3"), "uid");
        Activity activity = open(member);
        ((EditText) activity.findViewById(R.id.etBloodSugar)).setText("5.6");
        fill(activity, "Lin");

        assertTrue(AppHost.waitFor(activity::isFinishing));
        JsonObject kept = StubCloud.server().store().object(member, MoreEndpoints.CHRONIC + "soc-9");
        assertEquals("5.6", CloudStore.str(kept.getAsJsonObject("2"), "fbg"));
    }

    @Test
    public void missingNameIsRefused() throws Exception {
        String member = CloudStore.str(MoreHost.signIn("member2"), "uid");
        Activity activity = open(member);
        fill(activity, "");

        // The refusal must show the app's own chronic_fill_name text as a toast.
        assertEquals(activity.getString(R.string.chronic_fill_name), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // No "0" section in the store shows that nothing was sent.
        assertFalse(StubCloud.server().store().object(member, MoreEndpoints.CHRONIC + "soc-9").has("0"));
    }
}
