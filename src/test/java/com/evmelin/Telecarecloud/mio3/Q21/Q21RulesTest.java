/*
 * Unit checks, under Robolectric, of three Q21 helpers: OffLineUtils' record tying an offline
 * measurement to a user and recorder, Q21MioUtil's ranking of which recorder dialog may be shown,
 * and Q21MioUtil's conversion of a recorded block from hex, with and without the baseline
 * correction.
 */
package com.evmelin.Telecarecloud.mio3.Q21;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.evmelin.Telecarecloud.AppHost;
import com.evmelin.Telecarecloud.ble.MioUtils.Q21MioUtil;
import com.evmelin.Telecarecloud.model.Q21RawDataModel;
import com.evmelin.Telecarecloud.stub.ble.Q21Recorder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

/**
 * Rules the Q21 measuring screens rest on: the offline record, the ranking of the recorder's
 * dialogs, and the baseline of a recorded trace.
 */
@RunWith(RobolectricTestRunner.class)
public class Q21RulesTest {

    @Test
    public void anOfflineMeasurementIsTiedToItsRecorderUntilItsStatusIsDropped() {
        AppHost.nameProcess();
        RuntimeEnvironment.getApplication();
        // The offline record ties user 1001 to recorder AA:BB until an end time 60000 ms ahead.
        OffLineUtils.saveOffLine("1001", "AA:BB", OffLineUtils.getEndTime(60000));
        assertTrue(OffLineUtils.isOffLineQ21Device("1001", "AA:BB"));
        assertFalse(OffLineUtils.isOffLineQ21Device("1001", "CC:DD"));
        // Removing the offline record alone leaves the recorder tied; only removing its status
        // unties it.
        OffLineUtils.removeOffLine("1001");
        assertTrue(OffLineUtils.isOffLineQ21Device("1001", "AA:BB"));
        OffLineUtils.removeOffLineStatus("1001");
        assertFalse(OffLineUtils.isOffLineQ21Device("1001", "AA:BB"));
    }

    @Test
    public void aLowerRankedDialogWaitsWhileAHigherOneIsShown() {
        // Removes whatever dialog is currently shown, since nothing outranks Integer.MAX_VALUE, so
        // the ranking checks start with none.
        Q21MioUtil.removeCurDialog(Q21MioUtil.getRemoveDialog(Integer.MAX_VALUE));
        // A true answer also marks W5 as the shown dialog, which is why W3 is refused next.
        assertTrue(Q21MioUtil.shouldShowDialog(Q21ErrorMessageHelpUtils.W5));
        assertFalse(Q21MioUtil.shouldShowDialog(Q21ErrorMessageHelpUtils.W3));
        // E2 outranks W5 and so would displace it.
        assertEquals(Q21ErrorMessageHelpUtils.W5, Q21MioUtil.getRemoveDialog(Q21ErrorMessageHelpUtils.E2));
        assertTrue(Q21MioUtil.shouldShowDialog(Q21ErrorMessageHelpUtils.E2));
        Q21MioUtil.removeCurDialog(Q21ErrorMessageHelpUtils.W5);
        // W3 still waits because E2 remains shown after W5 is removed.
        assertFalse(Q21MioUtil.shouldShowDialog(Q21ErrorMessageHelpUtils.W3));
        Q21MioUtil.removeCurDialog(Q21ErrorMessageHelpUtils.E2);
        assertTrue(Q21MioUtil.shouldShowDialog(Q21ErrorMessageHelpUtils.W3));
    }

    @Test
    public void aDriftedTraceIsBroughtBackToItsBaseline() {
        int[] samples = new int[Q21Recorder.BLOCK_SAMPLES];
        // A flat trace held at 2548, 500 above the 2048 the conversion brings it back to.
        Arrays.fill(samples, 2548);
        String hex = Q21Recorder.hex(Q21Recorder.block(samples, 0, samples.length, new boolean[15], 1700000000000L, 1, 1, 1, true));
        Q21RawDataModel model = Q21MioUtil.getQ21DeviceDiaryDataFromServer(hex, "");
        List<Integer> trace = model.getDatasInMV().get(0);
        assertEquals(Integer.valueOf(2048), trace.get(trace.size() - 1));
        // The variant without baseline correction keeps the raw 2548.
        assertEquals(2548, (int) Q21MioUtil.getQ21DeviceDiaryDataFromServerNotMv(hex).getDatasInMV().get(0).get(0));
    }
}
