package com.elrarex.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.hardware.usb.UsbManager;
import android.os.Message;

import com.elrarex.smartcard.SCException;
import com.evmelin.Telecarecloud.AppHost;
import com.evmelin.Telecarecloud.stub.card.HealthCardReader;
import com.evmelin.Telecarecloud.stub.card.ShadowCardReaderConnection;
import com.evmelin.Telecarecloud.ui.activity.elrarex.EMVCard;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Reading a health card with each USB reader (IT-100MU(R), IT-101MU, PR533): the reader activity
 * opens the reader, waits for the card, powers it on and the card's commands read its record.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowCardReaderConnection.class)
public class CardReaderActivitiesTest {

    private HealthCardReader card;

    @Before
    public void setUp() {
        AppHost.nameProcess();
        // A new card for each test, so state left on one card does not reach another test.
        card = new HealthCardReader("000012345678", "Amy Lin", "A123456789", "0500203", "F");
        // The card starts inserted, so waiting for a card can end without any further test step.
        card.insert(true);
        ShadowCardReaderConnection.plug(card);
    }

    private void plugIn(int vendorId, int productId) {
        UsbManager usb = (UsbManager) RuntimeEnvironment.getApplication().getSystemService(Context.USB_SERVICE);
        // true grants permission for the device, so the activity meets no permission prompt.
        shadowOf(usb).addOrUpdateUsbDevice(HealthCardReader.usbDevice("/dev/bus/usb/001/002", vendorId, productId), true);
    }

    /** What each reader activity's commands do with the card: read its record. */
    static byte[] readRecord(EMVCard card) throws SCException {
        // Read, then disconnect; an SCException from either step reaches RunCommands' caller, and
        // a failed read skips the disconnect.
        byte[] record = card.ReadRecord();
        card.Disconnect();
        return record;
    }

    static void assertAmy(byte[] record) {
        // Bytes 12..31 hold the name in Big5 and trim drops padding at or below a space; bytes
        // 32..41 hold the id in ASCII.
        assertEquals(57, record.length);
        assertEquals("Amy Lin", new String(Arrays.copyOfRange(record, 12, 32), Charset.forName("Big5")).trim());
        assertEquals("A123456789", new String(Arrays.copyOfRange(record, 32, 42), Charset.forName("US-ASCII")));
    }

    public static class IT100MURReading extends IT100MURActivity {
        final List<Object> seen = new ArrayList<>();
        /**
         * Volatile because RunCommands writes it on the reader thread while the test reads it on
         * its own.
         */
        volatile byte[] record;

        @Override
        protected void handleSCMessage(Message message) {
            // A message with an object is stored as that object; one without is stored as the
            // event whose ordinal is message.what, so what must be a valid ordinal.
            seen.add(message.obj != null ? message.obj : IT100MURActivity.Events.values()[message.what]);
        }

        @Override
        protected SCThread createSCThread() {
            return new SCThread() {
                @Override
                protected void RunCommands() throws SCException {
                    // ConnectCard is asked for an EMVCard by class name, so its result is cast to
                    // that type.
                    record = readRecord((EMVCard) ConnectCard(EMVCard.class.getName(), (byte) 3));
                }
            };
        }
    }

    /**
     * The same recording and reading as IT100MURReading, for IT101MUActivity.
     */
    public static class IT101MUReading extends IT101MUActivity {
        final List<Object> seen = new ArrayList<>();
        volatile byte[] record;

        @Override
        protected void handleSCMessage(Message message) {
            seen.add(message.obj != null ? message.obj : IT101MUActivity.Events.values()[message.what]);
        }

        @Override
        protected SCThread createSCThread() {
            return new SCThread() {
                @Override
                protected void RunCommands() throws SCException {
                    record = readRecord((EMVCard) ConnectCard(EMVCard.class.getName(), (byte) 3));
                }
            };
        }
    }

    /**
     * The same recording and reading as IT100MURReading, for PR533Activity.
     */
    public static class PR533Reading extends PR533Activity {
        final List<Object> seen = new ArrayList<>();
        volatile byte[] record;

        @Override
        protected void handleSCMessage(Message message) {
            seen.add(message.obj != null ? message.obj : PR533Activity.Events.values()[message.what]);
        }

        @Override
        protected SCThread createSCThread() {
            return new SCThread() {
                @Override
                protected void RunCommands() throws SCException {
                    record = readRecord((EMVCard) ConnectCard(EMVCard.class.getName(), (byte) 3));
                }
            };
        }
    }

    /** Lets the reader thread (real time) and the screen run until the event or 5 seconds. */
    private static void waitFor(List<Object> seen, Object event) {
        // Wall-clock deadline because the reader thread runs in real time; after 5 s it returns
        // without failing and leaves the report to the assertions.
        long end = System.currentTimeMillis() + 5000;
        while (!seen.contains(event) && System.currentTimeMillis() < end) {
            // Each step idles the main looper 50 ms and sleeps briefly so the reader thread can
            // progress.
            AppHost.pass(50);
        }
    }

    @Test
    public void theIT100MURReadsTheCard() {
        plugIn(0x058F, 0x9522);
        IT100MURReading activity = Robolectric.buildActivity(IT100MURReading.class).setup().get();
        // Starts the reader thread, whose progress reaches the test only through handleSCMessage
        // and record.
        activity.ExecuteCard();
        waitFor(activity.seen, IT100MURActivity.Events.APPLICATION_EVENT);
        // Only this test checks CARD_INSERTED; the events seen are the failure message.
        assertTrue(activity.seen.toString(), activity.seen.contains(IT100MURActivity.Events.CARD_INSERTED));
        // If RunCommands never finished, record is null and assertAmy fails with a
        // NullPointerException on its length.
        assertAmy(activity.record);
    }

    @Test
    public void theIT101MUReadsTheCard() {
        // The ids under which the IT101MU activity is expected to find its reader.
        plugIn(0x1234, 0x0001);
        IT101MUReading activity = Robolectric.buildActivity(IT101MUReading.class).setup().get();
        activity.ExecuteCard();
        waitFor(activity.seen, IT101MUActivity.Events.APPLICATION_EVENT);
        assertAmy(activity.record);
    }

    @Test
    public void thePR533ReadsTheCard() {
        plugIn(0x04CC, 0x2533);
        PR533Reading activity = Robolectric.buildActivity(PR533Reading.class).setup().get();
        activity.ExecuteCard();
        waitFor(activity.seen, PR533Activity.Events.APPLICATION_EVENT);
        assertAmy(activity.record);
    }
}
