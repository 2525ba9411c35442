/*
 * Drives Presenter's action queue and a BleAction's command list against a Recorder device that
 * logs each doAction and cancel as text. Adding two actions starts only the first. Each nextAction
 * call, as when the device ends the running action, starts the next queued one and keeps the ended
 * one as getLastAction. Once the queue is empty, isSyncing turns false. A second test checks that
 * nextCommand hands commands out in insertion order and keeps returning the last one. A third
 * checks the bytes of a MioCommand frame.
 */
package com.evmelin.Telecarecloud.ble;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.evmelin.Telecarecloud.ble.command.Mio.J21.EndMeasureCommand;
import com.evmelin.Telecarecloud.ble.command.Mio.J21.ReadBatteryCommand;
import com.evmelin.Telecarecloud.ble.command.Mio.MioCommand;
import com.evmelin.Telecarecloud.ble.device.IDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The action queue the meters run on: one action at a time, the next starts when the device ends
 * the running one, and a cancel goes to the device of the action.
 */
@RunWith(RobolectricTestRunner.class)
public class PresenterTest {

    /** Records what the queue asks of it. */
    private static class Recorder implements IDevice {
        final List<String> calls = new ArrayList<String>();
        /**
         * Filled through setAction; doAction and cancel read its type, so the log entries show the
         * action was set before each call.
         */
        BleAction action;

        public void connect(String macAddress) {
        }

        public void disconnect() {
        }

        public void cancel() {
            calls.add("cancel " + action.getBleActionType());
        }

        public void stopMeasure() {
        }

        public void setAction(BleAction a) {
            action = a;
        }

        public void doAction() {
            calls.add("do " + action.getBleActionType());
        }
    }

    /**
     * Binds the action to the given Recorder, so starting or cancelling it lands in that
     * recorder's log; the listener argument is null and the type string is what the log shows.
     */
    private static BleAction action(String type, Recorder device) {
        BleAction a = new BleAction(null, type, "13", "00:11:22:33:44:55");
        a.setCurDevice(device);
        return a;
    }

    @Test
    public void actionsRunOneAfterAnother() {
        Presenter presenter = new Presenter();
        Recorder device = new Recorder();
        BleAction first = action("A", device);
        BleAction second = action("B", device);

        presenter.addAction(first);
        presenter.addAction(second);
        // Only the first action runs on add; the second waits until the running one is ended.
        assertEquals("[do A]", device.calls.toString());
        assertTrue(presenter.isSyncing());

        // Ending A starts B, which becomes current while A is kept as the last action.
        presenter.nextAction();
        assertEquals("[do A, do B]", device.calls.toString());
        assertSame(second, presenter.getCurAction());
        assertSame(first, presenter.getLastAction());

        // With nothing queued after B, syncing stops, yet B stays current, and cancelling it
        // reaches its device as the third log entry.
        presenter.nextAction();
        assertFalse(presenter.isSyncing());
        presenter.getCurAction().cancelAction();
        assertEquals("cancel B", device.calls.get(2));
    }

    @Test
    public void commandsGoInTurnAndTheLastIsRepeated() {
        BleAction a = new BleAction(null, "ACTION_CONNECT_FONEA_DEVICE", "13", "00:11:22:33:44:55");
        EndMeasureCommand end = new EndMeasureCommand(a);
        ReadBatteryCommand battery = new ReadBatteryCommand(a);
        a.addCommand(end);
        a.addCommand(battery);

        // Commands come out in the order added; once the list is used up, the last one is returned
        // again.
        assertSame(end, a.nextCommand());
        assertSame(battery, a.nextCommand());
        assertSame(battery, a.nextCommand());
    }

    @Test
    public void aCommandFrameEndsWithItsChecksum() {
        MioCommand command = new MioCommand(null, "SET_USER_ID", BleUtil.C21_SET_USER_ID, (byte) 3);
        // The last byte is the low byte of the sum of the five before it: 0x4D + 0xA0 + 0x10 +
        // 0x01 + 0x03 = 0x101, which keeps 0x01.
        assertArrayEquals(new byte[]{0x4D, (byte) 0xA0, 0x10, 0x01, 0x03, (byte) 0x01}, command.getData());
    }
}
