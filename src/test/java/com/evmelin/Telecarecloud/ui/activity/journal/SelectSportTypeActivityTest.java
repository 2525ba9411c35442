package com.evmelin.Telecarecloud.ui.activity.journal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evmelin.Telecarecloud.AppHost;
import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.account.User;
import com.evmelin.Telecarecloud.stub.CloudServer;
import com.evmelin.Telecarecloud.stub.CloudStore;
import com.evmelin.Telecarecloud.stub.StubCloud;
import com.evmelin.Telecarecloud.ui.activity.BTMeasurePopupsActivity;
import com.evmelin.Telecarecloud.ui.activity.journal.editjournal.EditJournalSportActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

/**
 * Picking the sport type of a sport entry: the measuring pop-up's sport button opens its edit
 * screen (nothing reachable from the main screen opens the pop-up or the life journal's sport list,
 * so the test starts at the pop-up); a tap returns the type, the entry is kept with it, and the
 * pick is at the top of the recent picks shown the next time.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectSportTypeActivityTest {
    private CloudServer cloud;
    private String uid;

    @Before
    public void setUp() throws Exception {
        AppHost.nameProcess();
        RuntimeEnvironment.getApplication();
        cloud = AppHost.signedOutWithCloud();
        uid = cloud.store().addUser("sport-" + System.nanoTime() + "@example.org", "secret1").get("uid").getAsString();
        User.getInstance().setUid(uid);
        User.getInstance().setRealname("Ann");
    }

    @After
    public void tearDown() {
        StubCloud.stop();
    }

    /** Taps the sport type of the edit screen: the pick list, opened for a result, once its recent picks show. */
    private static ShadowActivity.IntentForResult openPick(EditJournalSportActivity edit) {
        AppHost.pass(1500);   // a tap within a second of the last one is dropped
        edit.findViewById(R.id.tvSportTpye).performClick();
        return shadowOf(edit).getNextStartedActivityForResult();
    }

    @Test
    public void pickedTypeIsKeptWithTheEntryAndBecomesARecentPick() throws Exception {
        BTMeasurePopupsActivity popup = (BTMeasurePopupsActivity) AppHost.start(
                new Intent(RuntimeEnvironment.getApplication(), BTMeasurePopupsActivity.class));
        AppHost.pass(1500);
        popup.findViewById(R.id.tvSport).performClick();
        EditJournalSportActivity edit = (EditJournalSportActivity) JournalRoute.follow(popup, EditJournalSportActivity.class);
        ShadowActivity.IntentForResult request = openPick(edit);
        SelectSportTypeActivity pick = (SelectSportTypeActivity) AppHost.start(request.intent);
        AppHost.pass(500);   // the recent picks are read on a worker thread
        assertEquals(View.GONE, pick.findViewById(R.id.llHistory).getVisibility());
        ListView types = pick.findViewById(R.id.mListSportType);
        String second = (String) types.getAdapter().getItem(1);
        types.getAdapter().getView(1, null, types).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(pick).getResultCode());
        assertTrue(pick.isFinishing());
        shadowOf(edit).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(pick).getResultIntent());
        assertEquals(second, ((TextView) edit.findViewById(R.id.tvSportTpye)).getText().toString());

        SelectSportTypeActivity again = (SelectSportTypeActivity) AppHost.start(openPick(edit).intent);
        AppHost.pass(500);
        assertEquals(View.VISIBLE, again.findViewById(R.id.llHistory).getVisibility());
        ListView recent = again.findViewById(R.id.mListSportTypeHistory);
        assertEquals(1, recent.getAdapter().getCount());
        assertEquals(second, recent.getAdapter().getItem(0));

        // the length from its picker's preset, then save
        AppHost.pass(1500);
        edit.findViewById(R.id.tvSportLength).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.btn_config).performClick();
        AppHost.pass(1500);
        edit.findViewById(R.id.tvSave).performClick();
        JournalRoute.waitUntil(edit::isFinishing);
        List<JsonObject> kept = cloud.store().records(uid, "journal.sport");
        assertEquals(1, kept.size());
        assertEquals(JournalUtils.getSportType(edit, second), CloudStore.str(kept.get(0), "sportType"));
    }
}
