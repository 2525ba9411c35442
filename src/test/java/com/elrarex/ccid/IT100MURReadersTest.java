package com.elrarex.ccid;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import com.elrarex.smartcard.SCException;
import com.evmelin.Telecarecloud.AppHost;
import com.evmelin.Telecarecloud.stub.card.HealthCardReader;
import com.evmelin.Telecarecloud.stub.card.ShadowCardReaderConnection;
import com.evmelin.Telecarecloud.stub.card.UsbReaderStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;

/**
 * Looking for an IT-100MU(R) reader (each revision of its class): it is found only when it is
 * plugged in. Waiting for a card on its alternate reader ends when the reader is gone or the wait
 * is interrupted.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowCardReaderConnection.class)
public class IT100MURReadersTest {

    private UsbManager usb;
    private PendingIntent permission;

    @Before
    public void setUp() {
        // Gives the shadow process the pid and name of a process whose command line is the package
        // name, before anything reads them.
        AppHost.nameProcess();
        Context app = RuntimeEnvironment.getApplication();
        usb = (UsbManager) app.getSystemService(Context.USB_SERVICE);
        permission = PendingIntent.getBroadcast(app, 0,
                new Intent("com.elrarex.smartcard.USB_PERMISSION"), PendingIntent.FLAG_IMMUTABLE);
    }

    private UsbDevice plugIn(int vendorId, int productId) {
        UsbDevice device = HealthCardReader.usbDevice("/dev/bus/usb/001/002", vendorId, productId);
        // true grants permission for the device, so findDevice meets no permission prompt.
        shadowOf(usb).addOrUpdateUsbDevice(device, true);
        return device;
    }

    /** Each revision: Old, the current one (IT100MUR, which IT100MURActivity uses), New and Bak. */
    private ADKHostReader[] everyRevision() {
        // New readers on every call, so the usbDevice written by one findDevice does not carry
        // into another assertion.
        return new ADKHostReader[]{new IT100MUROld(permission, usb), new IT100MUR(permission, usb),
                new IT100MURNew(permission, usb), new IT100MURBak(permission, usb)};
    }

    @Test
    public void eachRevisionFindsTheReaderPluggedIn() {
        UsbDevice device = plugIn(0x058F, 0x9522);
        for (ADKHostReader reader : everyRevision()) {
            // The class name is the failure message, naming the revision that failed.
            assertTrue(reader.getClass().getSimpleName(), reader.findDevice());
            // Identity, not equality: the reader must keep the very UsbDevice the manager lists.
            assertSame(device, reader.usbDevice);
        }
    }

    @Test
    public void noRevisionFindsAReaderWithoutOne() {
        for (ADKHostReader reader : everyRevision()) {
            assertFalse(reader.getClass().getSimpleName(), reader.findDevice());
            assertNull(reader.usbDevice);
        }
    }

    @Test
    public void noRevisionTakesAnotherReaderForIt() {
        // A device with ids other than those the first test plugs in.
        plugIn(0x1234, 0x0001);
        for (ADKHostReader reader : everyRevision()) {
            assertFalse(reader.getClass().getSimpleName(), reader.findDevice());
            assertNull(reader.usbDevice);
        }
    }

    /** The revisions that wait for a card on the alternate (NFC) reader themselves, opened on it. */
    private ADKHostReader[] openAltRevisions(UsbReaderStandIn standIn) throws SCException {
        ShadowCardReaderConnection.plug(standIn);
        plugIn(0x1FC9, 0x010B);
        // Only these two revisions are built with the alternate-reader flag set.
        ADKHostReader[] readers = {new IT100MUR(permission, usb, true), new IT100MURNew(permission, usb, true)};
        for (ADKHostReader reader : readers) {
            reader.Open();
        }
        return readers;
    }

    /** Waits for a card in a thread for half a second, then interrupts it if asked: what ended the wait. */
    private static Throwable waitForCard(ADKHostReader reader, boolean interrupt) throws InterruptedException {
        // An array so the lambda can store its result; null means no SCException had ended the
        // wait when it was read.
        Throwable[] ended = {null};
        Thread wait = new Thread(() -> {
            try {
                reader.WaitCardEvent(ADKHostReader.CARD_EVENT_DETECED);
            } catch (SCException e) {
                ended[0] = e;
            }
        });
        // Daemon, so a wait that never ends does not keep the test JVM running.
        wait.setDaemon(true);
        wait.start();
        // Half a second for the wait to end by itself; join returns early if it does.
        wait.join(500);
        if (interrupt) {
            // The interrupt must make WaitCardEvent throw SCException, and the second join allows
            // up to a second for that.
            wait.interrupt();
            wait.join(1000);
        }
        return ended[0];
    }

    @Test
    public void waitingForACardEndsWhenTheReaderIsGone() throws Exception {
        // With no replies at all, each revision must end its wait with an SCException within half
        // a second, without an interrupt.
        for (ADKHostReader reader : openAltRevisions(data -> Collections.emptyList())) {
            assertNotNull(reader.getClass().getSimpleName(), waitForCard(reader, false));
        }
    }

    @Test
    public void waitingForACardEndsWhenInterrupted() throws Exception {
        HealthCardReader noCard = new HealthCardReader("000012345678", "Amy Lin", "A123456789", "0500203", "F");
        for (ADKHostReader reader : openAltRevisions(data -> {
            // The last two bytes of a reply are its status, and every reply gets this one, so no
            // card is ever found and only the interrupt can end the wait.
            byte[] answer = noCard.answer(data); // 6F01: no card to activate
            answer[answer.length - 2] = 0x6F;
            answer[answer.length - 1] = 0x01;
            return Collections.singletonList(answer);
        })) {
            // Non-null: the interrupt ended the wait with an SCException instead of leaving the
            // thread blocked.
            assertNotNull(reader.getClass().getSimpleName(), waitForCard(reader, true));
        }
    }
}
