package com.evmelin.Telecarecloud.stub.card;

import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowUsbDeviceConnection;

import java.util.ArrayDeque;
import java.util.Arrays;

/**
 * The host's USB wiring for the reader stand-ins: what the app writes to a bulk OUT endpoint goes
 * to the plugged UsbReaderStandIn, and bulk IN reads return its answers, a packet at a time.
 */
@Implements(UsbDeviceConnection.class)
public class ShadowCardReaderConnection extends ShadowUsbDeviceConnection {
    private static volatile UsbReaderStandIn reader;

    /** The reader behind every USB connection the app opens from now on. */
    public static void plug(UsbReaderStandIn standIn) {
        reader = standIn;
    }

    private final ArrayDeque<byte[]> answers = new ArrayDeque<>();

    @Implementation
    protected int bulkTransfer(UsbEndpoint endpoint, byte[] buffer, int length, int timeout) {
        return bulkTransfer(endpoint, buffer, 0, length, timeout);
    }

    @Implementation
    protected synchronized int bulkTransfer(UsbEndpoint endpoint, byte[] buffer, int offset, int length, int timeout) {
        if (endpoint.getDirection() == UsbConstants.USB_DIR_OUT) {
            answers.addAll(reader.written(Arrays.copyOfRange(buffer, offset, offset + length)));
            return length;
        }
        byte[] next = answers.poll();
        if (next == null) {
            return -1;
        }
        int n = Math.min(length, next.length);
        System.arraycopy(next, 0, buffer, offset, n);
        if (n < next.length) {
            answers.addFirst(Arrays.copyOfRange(next, n, next.length));
        }
        return n;
    }
}
