/*
 * Checks the ECG entry path from end to end. The test leaves what a finished Q21 measurement would
 * leave on the phone: a family member, a raw data file, a saved block row pointing at that file,
 * and the Q21DataModel singleton naming the file and the measured uid. It then opens the entry
 * screen and waits for the store to hold an ECG record. Finally it opens My journal from the
 * signed-in main screen and waits until the ECG tab's list shows a data row.
 */
package com.evmelin.Telecarecloud.ui.activity.journal.addjournal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.evmelin.Telecarecloud.AppHost;
import com.evmelin.Telecarecloud.SignedOutCloud;
import com.evmelin.Telecarecloud.db.DaoHelper;
import com.evmelin.Telecarecloud.db.dbService.FamilyDataService;
import com.evmelin.Telecarecloud.db.model.ECGOutLineDao;
import com.evmelin.Telecarecloud.db.model.FamilyMemberData;
import com.evmelin.Telecarecloud.model.Q21DataModel;
import com.evmelin.Telecarecloud.stub.CloudServer;
import com.evmelin.Telecarecloud.stub.JournalEndpoints;
import com.evmelin.Telecarecloud.stub.StubCloud;
import com.evmelin.Telecarecloud.stub.ble.Q21Recorder;
import com.evmelin.Telecarecloud.ui.activity.MainActivityNew;
import com.evmelin.Telecarecloud.ui.activity.journal.JournalRoute;
import com.evmelin.Telecarecloud.ui.activity.journal.MyJournalActivity;
import com.google.gson.JsonObject;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The ECG entry: after a Q21 measurement the entry screen uploads the measurement kept on the
 * phone (its raw data file, then the entry); the server keeps it and My journal's ECG tab lists it.
 */
@RunWith(RobolectricTestRunner.class)
public class AddJournalECGActivityTest {

    /**
     * JUnit rule field; inside the test the local cloud at the next use shadows it and refers to
     * the stub server instead.
     */
    @Rule
    public final SignedOutCloud cloud = new SignedOutCloud();

    @Test
    public void aMeasuredEcgIsKeptAndShowsInMyJournal() throws Exception {
        CloudServer cloud = StubCloud.server();
        String account = "ecg-add-" + System.nanoTime() + "@example.org";
        // Creates the account and returns its uid, the key for the family member, block row and
        // store records below.
        String uid = JournalRoute.userWithWater(cloud, account);
        MainActivityNew main = JournalRoute.signIn(account);
        // what a finished measurement leaves on the phone: the member measured among the family,
        // the measurement's block with its raw data file
        FamilyDataService.insertForNewPos(uid);
        // The measurement is set ten minutes in the past; the same start names the raw file, fills
        // the block row and is later compared with the server's ecgstartTime.
        long start = System.currentTimeMillis() - 600_000L;
        File raw = new File(Files.createTempDirectory("q21").toFile(), "An_S_" + start);
        Files.write(raw.toPath(), Q21Recorder.block(Q21Recorder.beats(30), 0, Q21Recorder.BLOCK_SAMPLES,
                new boolean[15], start, 1, 1, 1, true));
        // The block row ties the uid, start time, heart rate and raw file path together; its file
        // path is the same one listed in mFilenameAddDiary.
        ECGOutLineDao block = new ECGOutLineDao();
        block.uid = uid;
        block.mesureMentStartTime = start;
        block.blockIndex = 1;
        block.thisMeasureTime = 1;
        block.averageHeart = 72;
        block.macAddress = "00:11:22:33:44:55";
        block.mesureMentFileName = raw.getPath();
        DaoHelper.getInstance().save(block);
        Q21DataModel.getInstance().measureUid = uid;
        // The singleton outlives single tests, so it is cleared first and then holds only this
        // file.
        Q21DataModel.getInstance().mFilenameAddDiary.clear();
        Q21DataModel.getInstance().mFilenameAddDiary.add(raw.getPath());

        // the screen as the measuring screen opens it when the measurement ends
        FamilyMemberData me = FamilyDataService.queryWithUid(uid);
        AppHost.start(new Intent(RuntimeEnvironment.getApplication(), AddJournalECGActivity.class)
                .putExtra("mECGIfDynamic", false).putExtra("measureTool", "1").putExtra("FamilyMemberData", me)
                .putExtra("userName", me.realname).putExtra("userAvatar", me.avatar));
        // The upload order is raw file, then entry, so a record in the store means both steps
        // completed.
        JournalRoute.waitUntil(() -> !cloud.store().records(uid, JournalEndpoints.ECG).isEmpty());

        List<JsonObject> kept = cloud.store().records(uid, JournalEndpoints.ECG);
        assertEquals(1, kept.size());
        // The server must keep the block's start time as ecgstartTime.
        assertEquals(String.valueOf(block.mesureMentStartTime), kept.get(0).get("ecgstartTime").getAsString());

        MyJournalActivity journal = JournalRoute.myJournalFrom(main);
        JournalRoute.tab(journal, "ECG");
        // A data row exists only when the count exceeds headers plus footers, so an empty list
        // with only headers does not pass.
        JournalRoute.waitUntil(() -> {
            ListView list = JournalRoute.find(journal.getWindow().getDecorView(), ListView.class);
            return list != null && list.getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount();
        });
        ListView list = JournalRoute.find(journal.getWindow().getDecorView(), ListView.class);
        assertTrue(list.getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
    }
}
