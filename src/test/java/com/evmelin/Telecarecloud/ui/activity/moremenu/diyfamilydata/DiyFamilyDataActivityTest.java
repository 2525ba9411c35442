/*
 * Walks the family data screens the way a user reaches them: NoticeSettingActivity's entry starts
 * the family list, and each next activity is built from the intent the previous one started.
 * openMomsData first writes a family owned by me, with mom added as a joined member, straight into
 * the stub store. It keeps mom and familyId for saved, which reads back what the screen uploaded.
 * One test enters 150 and confirms the save; the other enters 700 and checks that no confirm or
 * progress dialog shows and no dataList is stored.
 */
package com.evmelin.Telecarecloud.ui.activity.moremenu.diyfamilydata;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;

import com.evmelin.Telecarecloud.AppHost;
import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.stub.CloudStore;
import com.evmelin.Telecarecloud.stub.MoreEndpoints;
import com.evmelin.Telecarecloud.stub.StubCloud;
import com.evmelin.Telecarecloud.ui.activity.moremenu.MoreHost;
import com.evmelin.Telecarecloud.ui.activity.moremenu.NoticeSettingActivity;
import com.evmelin.Telecarecloud.ui.view.dialog.CommonSureCancelDialog;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/**
 * Family data of one's own design: from the notice settings, the family list opens a
 * member's data ranges; a changed range is saved to the cloud. A range past the item's bounds is
 * refused and nothing is saved.
 */
@RunWith(RobolectricTestRunner.class)
public class DiyFamilyDataActivityTest {

    /**
     * Set by openMomsData and read by saved, so every test must call openMomsData first.
     */
    private String mom;
    private String familyId;

    @After
    public void tearDown() {
        StubCloud.stop();
    }

    /** A family "Home" of the signed-in user and mom; opens mom's data the way the app does. */
    private Activity openMomsData() throws Exception {
        // mom signs in first and me last, so me is the user the screens act for.
        mom = CloudStore.str(MoreHost.signIn("mom"), "uid");
        String me = CloudStore.str(MoreHost.signIn("me"), "uid");
        CloudStore store = StubCloud.server().store();
        JsonObject family = MoreEndpoints.addFamily(store, me, "Home");
        familyId = CloudStore.str(family, "id");
        JsonObject member = new JsonObject();
        member.addProperty("uid", mom);
        member.addProperty("isjoin", "1");
        // mom is appended to the family's members with isjoin "1" and the array is written back,
        // so the list shows her as a member.
        JsonArray members = family.getAsJsonArray("members");
        members.add(member);
        JsonObject fields = new JsonObject();
        fields.add("members", members);
        store.updateRecord(MoreEndpoints.FAMILIES_OWNER, MoreEndpoints.FAMILY, familyId, fields);

        Activity notices = Robolectric.buildActivity(NoticeSettingActivity.class).setup().get();
        notices.findViewById(R.id.llDiyFamilyData).performClick();
        Intent toList = AppHost.nextStarted(notices, 1000);
        Activity list = Robolectric.buildActivity(DiyFamilySettingListActivity.class, toList).setup().get();
        final ExpandableListView families = (ExpandableListView) list.findViewById(R.id.plFamilyList);
        // The list loads from the stub in the background; the test waits until its one family
        // group is in.
        assertTrue(AppHost.waitFor(() -> families.getExpandableListAdapter().getGroupCount() == 1));
        families.expandGroup(0);
        // The child order is not assumed: if child 0 is not mom, she is taken to be child 1.
        int childPosition = mom.equals(((com.evmelin.Telecarecloud.model.familySettingList)
                families.getExpandableListAdapter().getChild(0, 0)).getUid()) ? 0 : 1;
        // performItemClick takes a flat list position, so the group and child are packed and
        // converted first.
        families.performItemClick(null, families.getFlatListPosition(
                ExpandableListView.getPackedPositionForChild(0, childPosition)), 0);
        Intent toData = AppHost.nextStarted(list, 1000);
        Activity data = Robolectric.buildActivity(DiyFamilyDataActivity.class, toData).setup().get();
        assertTrue(AppHost.waitFor(() -> find(data.getWindow().getDecorView(), R.id.etDataBottom) != null));
        return data;
    }

    /**
     * Depth-first search from view: returns the first view with the id, cast to EditText, or null
     * when none matches, which lets waitFor poll until the data rows exist.
     */
    private static EditText find(View view, int id) {
        if (view.getId() == id) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = find(((ViewGroup) view).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Taps "save" once the app's guard against repeated taps (ClickUtils, 500 ms, kept across the
     * tests of this class) has let go: each test moves the clock on by its own amount.
     */
    private static void tapSave(Activity data, int seconds) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(seconds));
        AppHost.pass(200);
        data.findViewById(R.id.tvSave).performClick();
    }

    private JsonObject saved() {
        // The saved ranges are stored for mom under a key made of DIY and the family id, so each
        // member keeps one set per family.
        return StubCloud.server().store().object(mom, MoreEndpoints.DIY + familyId);
    }

    @Test
    public void changedRangeIsSavedToTheCloud() throws Exception {
        Activity data = openMomsData();
        // 150 is within the item's bounds, so saving asks for confirmation first.
        find(data.getWindow().getDecorView(), R.id.etDataBottom).setText("150");
        tapSave(data, 5);
        Dialog sure = null;
        // Keeps the last CommonSureCancelDialog among all dialogs shown, so another kind of dialog
        // shown later does not hide it.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            sure = shown instanceof CommonSureCancelDialog ? shown : sure;
        }
        assertNotNull(sure);
        sure.findViewById(R.id.tvSure).performClick();

        assertTrue(AppHost.waitFor(() -> saved().has("dataList")));
        // The value typed into etDataBottom appears in the stored dataList as standardMax.
        assertTrue(saved().get("dataList").toString().contains("\"standardMax\":\"150\""));
        assertTrue(AppHost.waitFor(data::isFinishing));
    }

    @Test
    public void rangePastTheBoundsIsRefused() throws Exception {
        Activity data = openMomsData();
        find(data.getWindow().getDecorView(), R.id.etDataBottom).setText("700");
        tapSave(data, 1);
        // the app lists the ranges past their bounds instead of asking to save
        Dialog latest = ShadowDialog.getLatestDialog();
        assertFalse(latest instanceof CommonSureCancelDialog || latest instanceof android.app.ProgressDialog);
        // Waits 1.5 s so that an upload, had one started, would have reached the store before the
        // check.
        AppHost.pass(1500);
        assertFalse(saved().has("dataList"));
    }
}
