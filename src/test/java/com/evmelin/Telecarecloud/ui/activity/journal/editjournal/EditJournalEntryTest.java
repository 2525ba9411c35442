/*
 * Exercises the journal's edit screens under Robolectric with a stub cloud, reading the store
 * directly to see what each save or delete did. One test goes through My journal: it opens a blood
 * pressure row, changes the value and the year in the time picker, saves, then feeds the result
 * back so the journal reloads. The others open the water, glucose and weight screens directly.
 * Empty or out-of-range input is expected to give a toast at once, and a valid value is expected
 * to be stored before the screen finishes. Every test signs in a new account in signIn and stops
 * the cloud in stop.
 */
package com.evmelin.Telecarecloud.ui.activity.journal.editjournal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evmelin.Telecarecloud.AppHost;
import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.account.User;
import com.evmelin.Telecarecloud.db.model.FamilyMemberData;
import com.evmelin.Telecarecloud.stub.CloudServer;
import com.evmelin.Telecarecloud.stub.HomeEndpoints;
import com.evmelin.Telecarecloud.stub.StubCloud;
import com.evmelin.Telecarecloud.ui.activity.journal.JournalRoute;
import com.evmelin.Telecarecloud.ui.activity.journal.MyJournalActivity;
import com.evmelin.Telecarecloud.ui.activity.journal.model.ModuleJournalData;
import com.evmelin.Telecarecloud.ui.activity.journal.model.ModuleJournalDataItem;
import com.evmelin.Telecarecloud.ui.activity.journal.model.WaterJournalData;
import com.evmelin.Telecarecloud.utils.DateFormatUtil;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * Adding, editing and deleting journal entries on their edit screens: the entry is kept, changed
 * or removed on the server; an empty or out-of-range value is refused with the app's message.
 */
@RunWith(RobolectricTestRunner.class)
public class EditJournalEntryTest {
    /**
     * Store kind for water entries, used where the other entry kinds use a HomeEndpoints name or a
     * literal.
     */
    private static final String WATER = "journal.water";
    private CloudServer cloud;
    private String uid;

    /**
     * A unique account per test keeps record lists empty at the start; the real name is set as
     * well as the uid.
     */
    @Before
    public void signIn() throws Exception {
        AppHost.nameProcess();
        RuntimeEnvironment.getApplication();
        cloud = StubCloud.start();
        JsonObject ann = cloud.store().addUser("ann-edit-" + System.nanoTime() + "@example.org", "secret1");
        uid = ann.get("uid").getAsString();
        User.getInstance().setUid(uid);
        User.getInstance().setRealname("Ann");
    }

    @After
    public void stop() {
        StubCloud.stop();
    }

    /**
     * Runs the screen's lifecycle to resumed, then waits out the double-tap window before
     * returning it.
     */
    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        // a tap right after the screen opened counts as a double tap
        AppHost.pass(1500);
        return activity;
    }

    /**
     * Each round passes 100 to AppHost.pass and sleeps 50 ms, counting 150: 8000 allows at most 54
     * rounds, 3000 at most 20.
     */
    private static void waitUntilFinishing(Activity activity, long millis) throws InterruptedException {
        for (long t = 0; t < millis && !activity.isFinishing(); t += 150) {
            AppHost.pass(100);
            Thread.sleep(50);
        }
    }

    /**
     * "journalid" names the diary entry and "data" carries the entry as shown; the Serializable
     * cast selects that putExtra overload, and data that is not Serializable would fail with
     * ClassCastException right here.
     */
    private Intent editIntent(Class<?> screen, String diaryId, Object data) {
        FamilyMemberData me = new FamilyMemberData();
        me.uid = uid;
        me.realname = "Ann";
        return new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("journalid", diaryId).putExtra("data", (java.io.Serializable) data).putExtra("people", me);
    }

    @Test
    public void aBloodPressureEntryOfMyJournalIsChanged() throws Exception {
        String account = "bp-edit-" + System.nanoTime() + "@example.org";
        // A second account, separate from the one signIn created, that the journal route signs in
        // with.
        String me = JournalRoute.userWithWater(cloud, account);
        // Stores an entry with diary id "bp-1" for that account; its 128 is what the SBP field
        // must show after the row is opened.
        JournalRoute.keep(cloud, me, "1", "bp-1", "101", "128", "102", "82", "103", "70");
        MyJournalActivity journal = JournalRoute.myJournalFromHome(account);
        JournalRoute.tab(journal, "Blood pressure");
        JournalRoute.waitUntil(() -> JournalRoute.find(journal.getWindow().getDecorView(), ListView.class) != null
                && JournalRoute.find(journal.getWindow().getDecorView(), ListView.class).getCount() > 0);
        ListView list = JournalRoute.find(journal.getWindow().getDecorView(), ListView.class);
        // Builds the first data row through the adapter, skipping header rows, and taps it to
        // start the edit screen.
        list.getAdapter().getView(list.getHeaderViewsCount(), null, list).performClick();
        // Waits up to 3000 ms for the journal to start something; the intent is kept to deliver
        // the result to it later.
        Intent sent = AppHost.nextStarted(journal, 3000);
        EditJournalBPActivity edit = (EditJournalBPActivity) AppHost.start(sent);
        // Waits out the double-tap window before editing.
        AppHost.pass(1500);
        assertEquals("128", ((EditText) edit.findViewById(R.id.etSBP)).getText().toString());

        ((EditText) edit.findViewById(R.id.etSBP)).setText("135");
        // the time picker: a tap above the middle of the year wheel picks the year before
        TextView time = edit.findViewById(R.id.tvJournalTime);
        // Keeps just the four-digit year of a text shaped like "MMM. dd, yyyy HH:mm".
        String year = time.getText().toString().replaceAll(".*, (\\d{4}) .*", "$1");
        time.performClick();
        View picker = edit.dayPopWindow.getContentView();
        View years = picker.findViewById(R.id.year);
        // The touch point is half the wheel's height minus 40 dp in pixels: a 300 px wheel at
        // density 2 gives 150 - 80 = 70 px.
        float above = years.getHeight() / 2f - 40 * years.getResources().getDisplayMetrics().density;
        // A down at time 0 and an up at 50 ms at the same point make a tap rather than a drag.
        years.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, above, 0));
        years.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 5, above, 0));
        picker.findViewById(R.id.btn_config).performClick();
        String picked = time.getText().toString();
        // The picked text is the failure message, so a wrong year shows what was picked.
        assertTrue(picked, picked.contains(", " + (Integer.parseInt(year) - 1) + " "));
        // Lets time pass so the Save tap is not taken as a double tap.
        AppHost.pass(1000);
        edit.findViewById(R.id.tvSave).performClick();
        waitUntilFinishing(edit, 8000);

        // Fetched by its diary id, so the change must update "bp-1" rather than add an entry.
        JsonObject kept = cloud.store().record(me, HomeEndpoints.HEALTH_LOG, "bp-1");
        assertTrue(kept.get("itemList").toString().contains("135"));
        // The stored time, converted with its own time zone and the screen's pattern, must equal
        // the picked text exactly.
        assertEquals(picked, DateFormatUtil.ZoneTimeConvertString("MMM. dd, yyyy HH:mm",
                kept.get("recordTime").getAsLong(), kept.get("timezonesec").getAsString()));
        // Delivers the edit screen's result to the journal as RESULT_OK, as the system would after
        // the edit screen finishes.
        shadowOf(journal).receiveResult(sent, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        // the journal asks the server again: the row shows the changed value
        JournalRoute.waitUntil(() -> JournalRoute.shows(list.getAdapter().getView(list.getHeaderViewsCount(), null, list), "135"));
        assertTrue(JournalRoute.shows(list.getAdapter().getView(list.getHeaderViewsCount(), null, list), "135"));
    }

    @Test
    public void aWaterEntryIsAddedAndAnEmptyOneRefused() throws Exception {
        // An intent with no extras opens the screen for a new entry.
        EditJournalWaterActivity activity = open(EditJournalWaterActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EditJournalWaterActivity.class));

        // The field is still empty: the toast is expected at once and nothing may reach the store.
        activity.findViewById(R.id.tvSave).performClick();
        assertEquals(activity.getString(R.string.error_null_journal_water), ShadowToast.getTextOfLatestToast());
        assertTrue(cloud.store().records(uid, WATER).isEmpty());

        // Time passes before the second Save so it is not a double tap.
        AppHost.pass(1000);
        ((EditText) activity.findViewById(R.id.etWaterIntake)).setText("250");
        activity.findViewById(R.id.tvSave).performClick();
        waitUntilFinishing(activity, 8000);

        assertTrue(activity.isFinishing());
        List<JsonObject> kept = cloud.store().records(uid, WATER);
        assertEquals(1, kept.size());
        assertEquals("250", kept.get(0).get("water").getAsString());
    }

    @Test
    public void aWaterEntryIsChangedThenDeleted() throws Exception {
        // Seeds the store with "w1" under both diaryId and id, so the update and delete below find
        // an existing record.
        JsonObject entry = new JsonObject();
        entry.addProperty("diaryId", "w1");
        entry.addProperty("id", "w1");
        entry.addProperty("water", "300");
        cloud.store().addRecord(uid, WATER, entry);
        WaterJournalData data = new WaterJournalData();
        data.diaryId = "w1";
        data.water = "300";
        data.recordtime = String.valueOf(System.currentTimeMillis() - 3600_000L);

        EditJournalWaterActivity edit = open(EditJournalWaterActivity.class, editIntent(EditJournalWaterActivity.class, "w1", data));
        assertEquals("300", ((EditText) edit.findViewById(R.id.etWaterIntake)).getText().toString());
        ((EditText) edit.findViewById(R.id.etWaterIntake)).setText("450");
        edit.findViewById(R.id.tvSave).performClick();
        waitUntilFinishing(edit, 8000);
        assertEquals("450", cloud.store().record(uid, WATER, "w1").get("water").getAsString());

        // Mirrors the value the server now holds before reopening the screen to delete.
        data.water = "450";
        EditJournalWaterActivity delete = open(EditJournalWaterActivity.class, editIntent(EditJournalWaterActivity.class, "w1", data));
        delete.findViewById(R.id.tvDelete).performClick();
        // The delete asks for confirmation; its positive button starts the request.
        Dialog ask = ShadowDialog.getLatestDialog();
        ask.findViewById(R.id.tv_postive).performClick();
        waitUntilFinishing(delete, 8000);

        assertTrue(delete.isFinishing());
        assertTrue(cloud.store().records(uid, WATER).isEmpty());
    }

    @Test
    public void deletingAnEntryTheServerNoLongerHasIsRefused() throws Exception {
        // "gone" is never added to the store, so the server has nothing to delete.
        WaterJournalData data = new WaterJournalData();
        data.diaryId = "gone";
        data.water = "200";
        data.recordtime = String.valueOf(System.currentTimeMillis() - 3600_000L);
        EditJournalWaterActivity activity = open(EditJournalWaterActivity.class, editIntent(EditJournalWaterActivity.class, "gone", data));

        activity.findViewById(R.id.tvDelete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_postive).performClick();
        // A shorter wait, since the screen is expected to stay open.
        waitUntilFinishing(activity, 3000);

        assertFalse(activity.isFinishing());
        // Only checks that some toast appeared, not its wording.
        assertTrue(ShadowToast.shownToastCount() > 0);
    }

    /**
     * A glucose entry with diary id "g1", recorded an hour ago, holding one item with the given
     * value.
     */
    private ModuleJournalData glucoseEntry(String value) {
        ModuleJournalData data = new ModuleJournalData();
        data.diaryId = "g1";
        data.typeId = "2";
        data.recordTime = String.valueOf(System.currentTimeMillis() - 3600_000L);
        data.timezonesec = "0";
        data.situationId = "1";
        data.situationName = "Before breakfast";
        data.source = "1";
        ModuleJournalDataItem item = new ModuleJournalDataItem();
        item.itemId = "201";
        item.itemCode = "Blood Glucose";
        item.value = value;
        data.itemList = new java.util.ArrayList<>();
        data.itemList.add(item);
        return data;
    }

    @Test
    public void aGlucoseEntryIsChangedAndAnOutOfRangeValueRefused() throws Exception {
        EditJournalBGActivity activity = open(EditJournalBGActivity.class,
                editIntent(EditJournalBGActivity.class, "g1", glucoseEntry("100")));
        EditText value = activity.findViewById(R.id.etBG);
        assertEquals("100", value.getText().toString());

        // An out-of-range value must be refused at once, before any request.
        value.setText("700");
        activity.findViewById(R.id.tvSave).performClick();
        assertEquals(activity.getString(R.string.toast_bg_out_of_range), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        AppHost.pass(1000);
        value.setText("130");
        activity.findViewById(R.id.tvSave).performClick();
        waitUntilFinishing(activity, 8000);

        assertTrue(activity.isFinishing());
        // Nothing was seeded, so exactly one record means the save went through once.
        List<JsonObject> kept = cloud.store().records(uid, HomeEndpoints.HEALTH_LOG);
        assertEquals(1, kept.size());
        assertTrue(kept.get(0).get("itemList").toString().contains("130"));
    }

    @Test
    public void aWeightEntryIsAdded() throws Exception {
        EditJournalBCActivity activity = open(EditJournalBCActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EditJournalBCActivity.class));
        ((EditText) activity.findViewById(R.id.etWeight)).setText("5");
        activity.findViewById(R.id.tvSave).performClick();
        assertEquals(activity.getString(R.string.toast_hww_out_of_range), ShadowToast.getTextOfLatestToast());

        AppHost.pass(1000);
        ((EditText) activity.findViewById(R.id.etWeight)).setText("62.5");
        activity.findViewById(R.id.tvSave).performClick();
        waitUntilFinishing(activity, 8000);

        // Weight entries go to the "journal.condition" kind.
        List<JsonObject> kept = cloud.store().records(uid, "journal.condition");
        assertEquals(1, kept.size());
        assertEquals("62.5", kept.get(0).get("weight").getAsString());
    }
}
