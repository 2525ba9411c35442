/*
 * Drives QuanJiaBaoUploadDataActivity under Robolectric with a reading passed in a JumpData extra.
 * It then checks what the stub cloud store, the local ModuleOffLineData table and the activity's
 * views hold. signIn runs before each test: it starts the stub cloud, adds a fresh user whose uid
 * goes into the User singleton, and empties the offline table, so counts start at zero. handOver
 * builds the intent, sets the activity up and waits for the queue to drain. Tests that read the
 * staff area first call keepTypeSettings, so the device code list is filled before the activity is
 * built; one test swaps the health log handler and registers HomeEndpoints again in a finally
 * block.
 */
package com.evmelin.Telecarecloud.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.evmelin.Telecarecloud.AppHost;
import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.account.User;
import com.evmelin.Telecarecloud.db.DaoHelper;
import com.evmelin.Telecarecloud.mio3.Q21.ui.Q21DataTransmitActivity;
import com.evmelin.Telecarecloud.mio3.Q21.ui.Q21ScanMeasureActivity;
import com.evmelin.Telecarecloud.stub.CloudServer;
import com.evmelin.Telecarecloud.stub.HomeEndpoints;
import com.evmelin.Telecarecloud.stub.StubCloud;
import com.evmelin.Telecarecloud.ui.activity.journal.model.ModuleOffLineData;
import com.evmelin.Telecarecloud.utils.ModularizationUtils;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * Readings handed over by another app: the reading is queued and uploaded to the person's journal
 * and the medical staff area lists the kept device settings with the reading; one the server
 * refuses stays in the queue and the offline bar shows.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class QuanJiaBaoUploadDataActivityTest {
    /**
     * Stub server started in signIn; uploads are read back from its store.
     */
    private CloudServer cloud;
    /**
     * Uid of the user added in signIn; journal records are counted under it.
     */
    private String uid;

    @Before
    public void signIn() throws Exception {
        AppHost.nameProcess();
        RuntimeEnvironment.getApplication();
        cloud = StubCloud.start();
        // System.nanoTime in the account name makes each run's user new, so records stored for
        // other users are not counted under this uid.
        JsonObject ann = cloud.store().addUser("ann-qjb-" + System.nanoTime() + "@example.org", "secret1");
        cloud.store().save();
        uid = ann.get("uid").getAsString();
        User.getInstance().setUid(uid);
        User.getInstance().setRealname("Ann");
        // Emptying the offline table here is what lets the tests assert exact counts of 0 or 1
        // queued readings.
        DaoHelper.getInstance().deleteAll(ModuleOffLineData.class);
    }

    /**
     * Hands over a reading with no person details: userRegisterInfo stays null.
     */
    private QuanJiaBaoUploadDataActivity handOver(String typeId) throws Exception {
        return handOver(typeId, null);
    }

    /**
     * Puts the reading in a JumpData extra; person, when given, is the JSON of the person's
     * details and goes in as userRegisterInfo.
     */
    private QuanJiaBaoUploadDataActivity handOver(String typeId, String person) throws Exception {
        JumpData jumpData = new JumpData();
        jumpData.userRegisterInfo = person;
        // Every reading carries the same two items, systolic 131 and diastolic 86; only typeId
        // varies, and "99" is the value the refused case uses.
        jumpData.modularInfo = "{\"typeId\":\"" + typeId + "\",\"itemList\":[{\"item_id\":\"101\",\"itemCode\":\"Systolic\",\"itemValue\":\"131\"},"
                + "{\"item_id\":\"102\",\"itemCode\":\"Diastolic\",\"itemValue\":\"86\"}]}";
        jumpData.sendToSmartNetDatas = "{\"bedSource\":\"0\",\"otherDatas\":[{\"name\":\"Temperature\",\"value\":\"36.5\"}]}";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuanJiaBaoUploadDataActivity.class)
                .putExtra("jumpData", jumpData);
        // setup() takes the activity through create, start and resume before the queue is watched.
        QuanJiaBaoUploadDataActivity activity = Robolectric.buildActivity(QuanJiaBaoUploadDataActivity.class, intent).setup().get();
        // Polls until the offline table is empty, at most 40 rounds of AppHost.pass(100) plus a 50
        // ms sleep; if the reading stays queued, all 40 rounds run before the method goes on.
        for (int i = 0; i < 40 && DaoHelper.getInstance().countAll(ModuleOffLineData.class) > 0; i++) {
            AppHost.pass(100);
            Thread.sleep(50);
        }
        AppHost.pass(300);
        return activity;
    }

    /** The module settings the app keeps after signing in. */
    private static void keepTypeSettings() throws InterruptedException {
        // Starts the type-settings fetch whose result is read back through
        // getModularizationDeviceCodeList below.
        ModularizationUtils.getTypeSetting();
        // a list kept by an earlier test is rewritten by this fetch, so it is waited for first
        AppHost.waitForBackgroundWork();
        // Waits up to 40 passes of 100 for the device code list to have entries, stopping as soon
        // as it has.
        for (int i = 0; i < 40 && ModularizationUtils.getModularizationDeviceCodeList().isEmpty(); i++) {
            AppHost.pass(100);
        }
    }

    @Test
    public void aHandedOverReadingIsUploadedToTheJournal() throws Exception {
        keepTypeSettings();
        QuanJiaBaoUploadDataActivity activity = handOver("1");

        // One journal record shows the reading went up once, and the empty offline table shows it
        // left the queue.
        assertEquals(1, cloud.store().records(uid, HomeEndpoints.HEALTH_LOG).size());
        assertEquals(0, DaoHelper.getInstance().countAll(ModuleOffLineData.class));
        assertEquals(View.GONE, activity.findViewById(R.id.llOfflineUI).getVisibility());
        // the medical staff area: a row for each device setting (blood pressure, glucose, ECG, oxygen, uric acid, cholesterol)
        RecyclerView staffArea = activity.findViewById(R.id.recycler_view_medical_staff);
        assertEquals(6, staffArea.getAdapter().getItemCount());
        // findViewById returns the first match in the tree, here the first laid-out row, which
        // must be blood pressure.
        assertEquals("Blood pressure", ((TextView) staffArea.findViewById(R.id.tv_title_SBP)).getText().toString());
        // its rows show words and values, not the names of their views ("tv Sync BP")
        assertEquals("", idsShown(staffArea));
        // the row shows the reading handed over; its sync opens the reading's add screen
        assertEquals("131", ((TextView) staffArea.findViewById(R.id.tvSBP)).getText().toString());
        // The intent from AppHost.nextStarted is given to AppHost.start, and the started add
        // screen's diastolic field must hold 86, the second handed-over item.
        staffArea.findViewById(R.id.tvSyncBP).performClick();
        Activity add = AppHost.start(AppHost.nextStarted(activity, 1000));
        assertEquals("86", ((TextView) add.findViewById(R.id.etDBP)).getText().toString());
    }

    @Test
    public void eachStaffRowCanBeScrolledToAndShown() throws Exception {
        keepTypeSettings();
        RecyclerView staffArea = handOver("1").findViewById(R.id.recycler_view_medical_staff);
        // Six rows, the count asserted in the journal test; each is scrolled to in turn because
        // findViewHolderForAdapterPosition gives null for a position that is not laid out.
        for (int row = 0; row < 6; row++) {
            staffArea.scrollToPosition(row);
            AppHost.pass(100);
            assertNotNull("row " + row, staffArea.findViewHolderForAdapterPosition(row));
        }
    }

    @Test
    public void theEcgRowOpensTheRecordersScanAndTransfer() throws Exception {
        keepTypeSettings();
        QuanJiaBaoUploadDataActivity activity = handOver("1");
        RecyclerView staffArea = activity.findViewById(R.id.recycler_view_medical_staff);
        // Position 2 is the ECG row, third in the staff area's order, scrolled in so its sync and
        // transfer views can be found.
        staffArea.scrollToPosition(2);
        AppHost.pass(100);

        staffArea.findViewById(R.id.tvSyncECG).performClick();
        // Only the started intents are checked here; neither screen is launched.
        assertEquals(Q21ScanMeasureActivity.class.getName(), AppHost.nextStarted(activity, 1000).getComponent().getClassName());
        staffArea.findViewById(R.id.tvECGFTP).performClick();
        Intent transfer = AppHost.nextStarted(activity, 1000);
        assertEquals(Q21DataTransmitActivity.class.getName(), transfer.getComponent().getClassName());
        // The transfer intent carries the signed-in uid as measureUid.
        assertEquals(uid, transfer.getStringExtra("measureUid"));
    }

    /** The ids of the views under this one whose text is their own id. */
    private static String idsShown(View view) {
        // Walks the tree depth first, appending each matching id followed by a space; an empty
        // result means no text view shows its own id.
        String shown = "";
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                shown += idsShown(((android.view.ViewGroup) view).getChildAt(i));
            }
        } else if (view instanceof TextView && view.getId() != View.NO_ID) {
            String id = view.getResources().getResourceEntryName(view.getId());
            String text = ((TextView) view).getText().toString();
            // Spaces and underscores are dropped and case is ignored, so the text "tv Sync BP"
            // becomes "tvSyncBP" and matches the id tvSyncBP.
            if (text.replaceAll("[ _]", "").equalsIgnoreCase(id.replace("_", ""))) {
                shown += id + " ";
            }
        }
        return shown;
    }

    @Test
    public void aReadingTheServerRefusesWaitsInTheQueue() throws Exception {
        // keepTypeSettings is not called and typeId 99 is refused: no journal record, one queued
        // row, and the offline bar visible.
        QuanJiaBaoUploadDataActivity activity = handOver("99");

        assertEquals(0, cloud.store().records(uid, HomeEndpoints.HEALTH_LOG).size());
        assertEquals(1, DaoHelper.getInstance().countAll(ModuleOffLineData.class));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llOfflineUI).getVisibility());
    }

    @Test
    public void theReadingOfAPersonWithoutAnAccountIsSentWithTheirDetails() throws Exception {
        Map<String, String> sent = new ConcurrentHashMap<>();
        // onWhole replaces the health log endpoint and records each person field the upload sends,
        // with "" for a missing one; the reply carries a diaryId, and the empty offline table
        // checked below shows the upload counted as done.
        cloud.onWhole("hcModuleUploadhealthlog", call -> {
            for (String name : new String[]{"uid", "realname", "nickname", "identity", "gender", "birthday"}) {
                sent.put(name, call.param(name, ""));
            }
            JsonObject o = CloudServer.ok();
            o.addProperty("diaryId", "1");
            return o;
        });
        try {
            handOver("1", "{\"realname\":\"Bo Lee\",\"nickname\":\"Bo\",\"identity\":\"A123456789\","
                    + "\"gender\":\"1\",\"birthday\":\"1950-02-03\"}");
        } finally {
            // Registering HomeEndpoints again in finally puts the normal handlers back even if
            // handOver throws.
            HomeEndpoints.register(cloud);
        }

        assertEquals(0, DaoHelper.getInstance().countAll(ModuleOffLineData.class));
        // A person without an account goes up under UNREGISTERED_UID rather than Ann's uid, with
        // each detail from userRegisterInfo passed through unchanged.
        assertEquals(QuanJiaBaoUploadDataActivity.UNREGISTERED_UID, sent.get("uid"));
        assertEquals("Bo Lee", sent.get("realname"));
        assertEquals("Bo", sent.get("nickname"));
        assertEquals("A123456789", sent.get("identity"));
        assertEquals("1", sent.get("gender"));
        assertEquals("1950-02-03", sent.get("birthday"));
    }
}
