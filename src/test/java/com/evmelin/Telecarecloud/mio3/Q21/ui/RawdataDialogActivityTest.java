/*
 * Builds one encoded ECG block with the stub recorder and hands it to RawdataDialogActivity as hex
 * extras. It then checks the parsed samples, the end-time label, the seek bar range and the heart
 * rate. Next it checks that play moves the static progress and that the change button starts the
 * landscape ECG view.
 */
package com.evmelin.Telecarecloud.mio3.Q21.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.SeekBar;
import android.widget.TextView;

import com.evmelin.Telecarecloud.AppHost;
import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.model.ECGBlockList;
import com.evmelin.Telecarecloud.model.Q21DataModel;
import com.evmelin.Telecarecloud.model.Q21RawDataModel;
import com.evmelin.Telecarecloud.stub.ble.Q21Recorder;
import com.evmelin.Telecarecloud.ui.activity.mio.q21.ECGViewLandActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * The raw data view of one 30 s block of a resting ECG, opened from a journal entry.
 */
@RunWith(RobolectricTestRunner.class)
public class RawdataDialogActivityTest {

    @Test
    public void aRecordedBlockIsDrawnPlayedAndOpenedWide() {
        AppHost.nameProcess();
        RuntimeEnvironment.getApplication();
        // The stub recorder encodes 30 beats into one block, which is turned into a hex string;
        // the same string is passed as both hexData1 and hexData2.
        String hex = Q21Recorder.hex(Q21Recorder.block(Q21Recorder.beats(30), 0, Q21Recorder.BLOCK_SAMPLES, new boolean[15],
                1700000000000L, 1001, 1, 1, true));
        ECGBlockList block = new ECGBlockList();
        block.averageheartrate = "75";
        block.measurementresultscode = "0";
        block.ifabnormal = "0";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RawdataDialogActivity.class)
                .putExtra("isFirstBlock", true)
                .putExtra("hexData1", hex)
                .putExtra("hexData2", hex)
                .putExtra("priorEcgrawString", "")
                .putExtra("mECGIfDynamic", false)
                .putExtra("pause", "75")
                .putExtra("timeStr", "10:00 - 10:00")
                .putExtra("blockList", block);
        // xChanged and progress are static, so they keep whatever an earlier screen or test left.
        // Resetting them to zero means the later progress > 0 check can only pass if play moved
        // it.
        RawdataDialogActivity.xChanged = 0;
        RawdataDialogActivity.progress = 0;
        RawdataDialogActivity activity = Robolectric.buildActivity(RawdataDialogActivity.class, intent).setup().get();
        AppHost.pass(200);

        // Parsed raws live in the shared Q21DataModel singleton, which may still hold entries from
        // before. Only the last entry is checked, and its first channel must hold exactly one
        // block's samples.
        List<Q21RawDataModel> parsed = Q21DataModel.getInstance().getParsedRaws();
        assertEquals(Q21Recorder.BLOCK_SAMPLES, parsed.get(parsed.size() - 1).getDatasInMV().get(0).size());
        assertEquals("00:30", ((TextView) activity.findViewById(R.id.tvEndTime)).getText().toString());
        assertEquals(3000, ((SeekBar) activity.findViewById(R.id.seekBar)).getMax());
        // The shown 75 matches both the block list's averageheartrate and the pause extra, since
        // both were set to 75.
        assertEquals("75", ((TextView) activity.findViewById(R.id.tvAverageHeartRate)).getText().toString());

        // After play is tapped, one second passes on the main thread, which must move the static
        // progress above the zero it was reset to.
        activity.findViewById(R.id.ivPlay).performClick();
        AppHost.pass(1000);
        assertTrue(RawdataDialogActivity.progress > 0);

        activity.findViewById(R.id.ivChange).performClick();
        // nextStarted gives the click up to 500 ms to start the next screen; the landscape screen
        // is then launched from that intent.
        Intent wide = AppHost.nextStarted(activity, 500);
        assertEquals(ECGViewLandActivity.class.getName(), wide.getComponent().getClassName());
        AppHost.start(wide);
    }
}
