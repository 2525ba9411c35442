package com.elrarex.ccid;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import com.evmelin.Telecarecloud.AppHost;
import com.evmelin.Telecarecloud.stub.card.HealthCardReader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Looking for an IT-100MU(R) reader (each revision of its class): it is found only when it is
 * plugged in.
 */
@RunWith(RobolectricTestRunner.class)
public class IT100MURReadersTest {

    private UsbManager usb;
    private PendingIntent permission;

    @Before
    public void setUp() {
        AppHost.nameProcess();
        Context app = RuntimeEnvironment.getApplication();
        usb = (UsbManager) app.getSystemService(Context.USB_SERVICE);
        permission = PendingIntent.getBroadcast(app, 0,
                new Intent("com.elrarex.smartcard.USB_PERMISSION"), PendingIntent.FLAG_IMMUTABLE);
    }

    private UsbDevice plugIn(int vendorId, int productId) {
        UsbDevice device = HealthCardReader.usbDevice("/dev/bus/usb/001/002", vendorId, productId);
        shadowOf(usb).addOrUpdateUsbDevice(device, true);
        return device;
    }

    /** Each revision: Old, the current one (IT100MUR, which IT100MURActivity uses), New and Bak. */
    private ADKHostReader[] everyRevision() {
        return new ADKHostReader[]{new IT100MUROld(permission, usb), new IT100MUR(permission, usb),
                new IT100MURNew(permission, usb), new IT100MURBak(permission, usb)};
    }

    @Test
    public void eachRevisionFindsTheReaderPluggedIn() {
        UsbDevice device = plugIn(0x058F, 0x9522);
        for (ADKHostReader reader : everyRevision()) {
            assertTrue(reader.getClass().getSimpleName(), reader.findDevice());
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
        plugIn(0x1234, 0x0001);
        for (ADKHostReader reader : everyRevision()) {
            assertFalse(reader.getClass().getSimpleName(), reader.findDevice());
            assertNull(reader.usbDevice);
        }
    }
}
