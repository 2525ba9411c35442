/*
 * Tests of the ID card screen that fills in the person to measure, in card-reader mode over
 * Bluetooth or in scan-code mode with a typed ID number. setUp grants BLUETOOTH_CONNECT, starts
 * signed out with a cloud server, and builds a LastClubCache with a society id unique per test,
 * which each test passes as the club extra. The card test connects a HealthCardReader to the
 * socket of a bonded device and walks the upload screen, the switch-user screen and then the ID
 * card screen, handing each result back by hand. The other tests open the screen directly. The
 * screen's reader thread and server calls take real time, so the waits poll against wall-clock
 * limits.
 */
package com.evmelin.Telecarecloud.ui.activity.setting.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.elrarex.util.BTActivity;
import com.evmelin.Telecarecloud.AppHost;
import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.account.User;
import com.evmelin.Telecarecloud.db.dbService.LastClubCacheService;
import com.evmelin.Telecarecloud.model.LastClubCache;
import com.evmelin.Telecarecloud.okhttp.model.UploadOfflineCacheModel;
import com.evmelin.Telecarecloud.okhttp.model.UploadOnlineModel;
import com.evmelin.Telecarecloud.stub.AccountScreenEndpoints;
import com.evmelin.Telecarecloud.stub.CloudServer;
import com.evmelin.Telecarecloud.stub.CloudStore;
import com.evmelin.Telecarecloud.stub.StubCloud;
import com.evmelin.Telecarecloud.stub.card.HealthCardReader;
import com.evmelin.Telecarecloud.ui.activity.JumpData;
import com.evmelin.Telecarecloud.ui.activity.QuanJiaBaoUploadDataActivity;
import com.evmelin.Telecarecloud.ui.activity.user.MedicalSwitchUserActivity;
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

import java.util.Collections;

/**
 * Filling in the person to measure on the ID card screen, opened from the staff's switch-user
 * screen (itself opened by "change" on the screen another app hands its readings to): by reading
 * their health card over the Bluetooth card reader, or by typing an ID number.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanIDCardActivityTest {

    /**
     * The store is used both to add known people and to check what the screen registered.
     */
    private CloudServer cloud;
    private LastClubCache club;

    @Before
    public void setUp() throws Exception {
        AppHost.nameProcess();
        // Granted first, so the card-reader path does not stop at a permission check.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        cloud = AppHost.signedOutWithCloud();
        club = new LastClubCache();
        // Unique per test, so CLUBS records added by other tests never match this society.
        club.societyId = "S" + System.nanoTime();
        club.societyName = "North Station";
        club.unitid = "U1";
        club.stationid = "T1";
        club.societycode = "C1";
        club.prefix = "P";
        club.rules = "0";
        club.publicaccounts = "0";
    }

    @After
    public void tearDown() {
        StubCloud.stop();
    }

    /** The intent of the switch-user screen's "read card" (MODE 1) and "scan" (MODE 2) entries. */
    private ScanIDCardActivity open(int mode) {
        // The same extras that the switch-user screen's entries send, so the screen can be opened
        // without going through them.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScanIDCardActivity.class)
                .putExtra("club", club).putExtra("MODE", mode);
        return Robolectric.buildActivity(ScanIDCardActivity.class, intent).setup().get();
    }

    private static void agreeAndConfirm() {
        // The dialog must already be showing; the agreement box is ticked before the positive
        // button. The new-person test then finds agreedAgreement set in the store.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        ((CheckBox) dialog.findViewById(R.id.cbCheck)).setChecked(true);
        dialog.findViewById(R.id.tv_postive).performClick();
    }

    /** Lets the reader thread and the screen run (real time) until a new dialog shows or the time is up. */
    private static void waitForDialog(long millis) {
        // Only a dialog other than the one already showing ends the loop. On timeout it returns
        // silently and leaves the assertions to fail.
        Dialog before = ShadowDialog.getLatestDialog();
        long end = System.currentTimeMillis() + millis;
        while (ShadowDialog.getLatestDialog() == before && System.currentTimeMillis() < end) {
            AppHost.pass(100);
        }
    }

    /** Lets the screen run (its server calls take real time) until it finishes or the time is up. */
    private static void waitForResult(Activity activity, long millis) {
        // Returns silently when time runs out, so the caller's assertions report a screen that
        // never finished.
        long end = System.currentTimeMillis() + millis;
        while (!activity.isFinishing() && System.currentTimeMillis() < end) {
            AppHost.pass(100);
        }
    }

    @Test
    public void aHealthCardReadOnTheReaderRegistersThePerson() throws Exception {
        HealthCardReader card = new HealthCardReader("000012345678", "Amy Lin", "A123456789", "0500203", "F");
        card.insert(true);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // The adapter must be on and the reader bonded; with no bonded device the screen shows
        // pair_defeat instead, as a later test checks.
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice device = adapter.getRemoteDevice("00:11:22:33:44:55");
        shadowOf(device).setName("Card Reader");
        shadowOf(adapter).setBondedDevices(Collections.singleton(device));
        BluetoothSocket socket = device.createRfcommSocketToServiceRecord(BTActivity.SPP_UUID);
        // The card answers on this socket's streams; the test relies on the screen opening the
        // socket for this device and SPP_UUID.
        card.serve(shadowOf(socket).getOutputStreamSink(), shadowOf(socket).getInputStreamFeeder());

        // the screen another app hands its readings to, in the staff's last club; "change" opens
        // the switch-user screen, "read card" the ID card screen
        User.getInstance().setUid(cloud.store().addUser("staff" + System.nanoTime() + "@example.org", "secret1").get("uid").getAsString());
        club.uid = User.getInstance().getUid();
        LastClubCacheService.saveOrUpdate(club);
        Activity upload = Robolectric.buildActivity(QuanJiaBaoUploadDataActivity.class,
                new Intent().putExtra("jumpData", new JumpData())).setup().get();
        upload.findViewById(R.id.tvChange).performClick();
        Intent toSwitch = AppHost.nextStarted(upload, 1000);
        assertEquals(club.societyId, ((LastClubCache) toSwitch.getSerializableExtra("club")).societyId);
        Activity switchUser = AppHost.start(toSwitch);
        switchUser.findViewById(R.id.llReadCard).performClick();
        Intent next = AppHost.nextStarted(switchUser, 1000);
        assertEquals(ScanIDCardActivity.MODE_CARD_READER, next.getIntExtra("MODE", 0));
        ScanIDCardActivity activity = (ScanIDCardActivity) AppHost.start(next);
        // The card is read and the ID looked up on the server before the registration dialog
        // appears; this waits for that dialog.
        waitForDialog(5000);
        assertEquals("Amy Lin", ((android.widget.TextView) activity.findViewById(R.id.tv_name)).getText().toString().trim());
        assertEquals("A123456789", ((android.widget.TextView) activity.findViewById(R.id.tv_identity)).getText().toString());
        // nobody has this ID yet: the screen offers to register the person
        agreeAndConfirm();
        waitForResult(activity, 3000);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        UploadOnlineModel model = (UploadOnlineModel) shadowOf(activity).getResultIntent().getSerializableExtra("onlineModel");
        assertEquals("Amy Lin", model.getRealname());
        assertEquals("A123456789", model.getIdcard());
        // Birthday and gender are derived by the screen from the card's fields; the test expects
        // these exact strings.
        assertEquals("1961-02-03", model.getBirthday());
        assertEquals("1", model.getGender());
        // The account the screen created must hold the card's ID, name and birthday.
        JsonObject kept = cloud.store().user(model.getUid());
        assertEquals("A123456789", CloudStore.str(kept, "identity"));
        assertEquals("Amy Lin", CloudStore.str(kept, "realname"));
        assertEquals("1961-02-03", CloudStore.str(kept, "birthday"));
        // the person comes back through the switch-user screen to the upload screen
        shadowOf(switchUser).receiveResult(next, Activity.RESULT_OK, shadowOf(activity).getResultIntent());
        // The switch-user screen finishes as soon as it gets the person, and its result feeds the
        // upload screen.
        assertTrue(switchUser.isFinishing());
        shadowOf(upload).receiveResult(toSwitch, Activity.RESULT_OK, shadowOf(switchUser).getResultIntent());
        assertEquals("Amy Lin", ((TextView) upload.findViewById(R.id.tvName)).getText().toString());
    }

    @Test
    public void withoutAPairedReaderTheScreenSendsToTheBluetoothSettings() {
        // Bluetooth is on but no device is bonded.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        ScanIDCardActivity activity = open(ScanIDCardActivity.MODE_CARD_READER);
        waitForDialog(5000);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.pair_defeat),
                ((android.widget.TextView) dialog.findViewById(R.id.tv_message)).getText().toString());
    }

    @Test
    public void aTypedIdOfAKnownPersonHandsThemBack() {
        // An existing person with this ID who is a member of the club's society, so the lookup
        // finds them.
        JsonObject ben = cloud.store().addUser("ben" + System.nanoTime(), "");
        ben.addProperty("identity", "A123456789");
        ben.addProperty("realname", "Ben Lin");
        ben.addProperty("gender", "0");
        JsonObject member = new JsonObject();
        member.addProperty("societyId", club.societyId);
        cloud.store().addRecord(ben.get("uid").getAsString(), AccountScreenEndpoints.CLUBS, member);
        cloud.store().save();

        ScanIDCardActivity activity = open(ScanIDCardActivity.MODE_SCAN_CODE);
        ((EditText) activity.findViewById(R.id.etIDCard)).setText("A123456789");
        activity.findViewById(R.id.tvConfirm).performClick();
        waitForResult(activity, 3000);

        // The existing uid comes back, so no new account was registered.
        UploadOnlineModel model = (UploadOnlineModel) shadowOf(activity).getResultIntent().getSerializableExtra("onlineModel");
        assertEquals(ben.get("uid").getAsString(), model.getUid());
        assertEquals("Ben Lin", model.getRealname());
    }

    @Test
    public void aTypedIdOfANewPersonRegistersThemWithTheAgreement() throws Exception {
        ScanIDCardActivity activity = open(ScanIDCardActivity.MODE_SCAN_CODE);
        ((EditText) activity.findViewById(R.id.etIDCard)).setText("A123456789");
        activity.findViewById(R.id.tvConfirm).performClick();
        // A new ID brings up the agreement dialog instead of a result.
        waitForDialog(3000);
        agreeAndConfirm();
        waitForResult(activity, 3000);

        UploadOnlineModel model = (UploadOnlineModel) shadowOf(activity).getResultIntent().getSerializableExtra("onlineModel");
        // The agreement may be stored after the screen finishes, so the store is polled rather
        // than checked once.
        assertTrue(AppHost.waitFor(() -> CloudStore.str(cloud.store().user(model.getUid()), "agreedAgreement") != null));
    }

    @Test
    public void anEmptyEntryIsRefused() {
        ScanIDCardActivity activity = open(ScanIDCardActivity.MODE_SCAN_CODE);
        // An empty ID is refused with a toast, and the screen stays open.
        activity.findViewById(R.id.tvConfirm).performClick();
        assertEquals(activity.getString(R.string.qjb_register_id_error), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void withoutTheServerTheEntryIsKeptForLater() {
        // The server is stopped before the screen opens, so the lookup fails.
        StubCloud.stop();
        ScanIDCardActivity activity = open(ScanIDCardActivity.MODE_SCAN_CODE);
        ((EditText) activity.findViewById(R.id.etIDCard)).setText("A123456789");
        activity.findViewById(R.id.tvConfirm).performClick();
        waitForResult(activity, 5000);

        assertTrue(activity.isFinishing());
        // With no server, the typed ID comes back as an offline cache model under cachemodel, with
        // mode "0", instead of onlineModel.
        UploadOfflineCacheModel cached = (UploadOfflineCacheModel) shadowOf(activity).getResultIntent().getSerializableExtra("cachemodel");
        assertEquals("0", cached.getMode());
        assertEquals("A123456789", cached.getIdcard());
    }
}
