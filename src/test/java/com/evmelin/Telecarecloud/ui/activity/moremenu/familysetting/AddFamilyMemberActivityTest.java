/*
 * Opens FamilySettingListActivity with a family id, taps the first group's edit button, and builds
 * AddFamilyMemberActivity from the intent it started, after checking that the id was passed on.
 * One test searches for another user's account and taps invite on the second result row. It then
 * checks the success toast and that one message record is stored under the invitee. The other test
 * searches a key no account has and waits for the no-result view.
 */
package com.evmelin.Telecarecloud.ui.activity.moremenu.familysetting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.evmelin.Telecarecloud.AppHost;
import com.evmelin.Telecarecloud.R;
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
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * Add a family member: from the family list, a group's button opens the search; the
 * member found is invited and the cloud keeps the invitation. A search that finds nobody says so.
 */
@RunWith(RobolectricTestRunner.class)
public class AddFamilyMemberActivityTest {

    @After
    public void tearDown() throws InterruptedException {
        // the search's last answer reaches its screen here, not in the next test
        AppHost.waitForBackgroundWork();
        StubCloud.stop();
    }

    /** The signed-in user's family "Home", opened from its list the way the app does. */
    private static Activity openSearch(String familyId) throws Exception {
        // The list is given the family through the main_familyId extra; the family was created in
        // the store beforehand.
        Activity families = Robolectric.buildActivity(FamilySettingListActivity.class,
                new Intent().putExtra("main_familyId", familyId)).setup().get();
        ExpandableListView list = (ExpandableListView) families.findViewById(R.id.plFamilyList);
        // Rows appear only after the list has loaded from the stub.
        assertTrue(AppHost.waitFor(() -> list.getChildCount() > 0));
        // Each test creates a single family, so the first row is its group.
        list.getChildAt(0).findViewById(R.id.tvEditFamily).performClick();
        Intent toSearch = AppHost.nextStarted(families, 1000);
        assertEquals(familyId, toSearch.getStringExtra("familyId"));
        return Robolectric.buildActivity(AddFamilyMemberActivity.class, toSearch).setup().get();
    }

    private static void search(Activity activity, String key) {
        ((EditText) activity.findViewById(R.id.et_member)).setText(key);
        // a tap after the app's guard against repeated taps has let go
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        activity.findViewById(R.id.bt_search).performClick();
    }

    @Test
    public void foundMemberIsInvited() throws Exception {
        // kid signs in first only so the account exists; mom, signed in last, owns the family and
        // sends the invitation.
        JsonObject kid = MoreHost.signIn("kid");
        String me = CloudStore.str(MoreHost.signIn("mom"), "uid");
        CloudStore store = StubCloud.server().store();
        String familyId = CloudStore.str(MoreEndpoints.addFamily(store, me, "Home"), "id");
        Activity activity = openSearch(familyId);

        search(activity, CloudStore.str(kid, "account"));
        ListView found = (ListView) activity.findViewById(R.id.listview);
        // The invite button is looked for in the second row, so the wait needs at least two rows
        // and that button laid out.
        assertTrue(AppHost.waitFor(() -> found.getChildCount() > 1 && found.getChildAt(1).findViewById(R.id.bt_invite) != null));
        // Two more seconds, so the invite tap is not taken as a repeat of the search tap.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        found.getChildAt(1).findViewById(R.id.bt_invite).performClick();

        assertTrue(AppHost.waitFor(() -> activity.getString(R.string.thirdpart_invite_success)
                .equals(ShadowToast.getTextOfLatestToast())));
        // The invitation is kept as exactly one message record under kid's uid.
        assertEquals(1, store.records(CloudStore.str(kid, "uid"), MoreEndpoints.MESSAGE).size());
    }

    @Test
    public void searchFindingNobodySaysSo() throws Exception {
        String me = CloudStore.str(MoreHost.signIn("mom2"), "uid");
        String familyId = CloudStore.str(MoreEndpoints.addFamily(StubCloud.server().store(), me, "Home"), "id");
        Activity activity = openSearch(familyId);

        // A key that no account in the store has.
        search(activity, "nobody-here");
        View none = activity.findViewById(R.id.tv_no_result);
        assertTrue(AppHost.waitFor(() -> none.getVisibility() == View.VISIBLE));
    }
}
