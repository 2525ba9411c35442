/*
 * Stand-in (device side): a USB card reader as the host's USB wiring sees it. Each bulk OUT
 * transfer the app makes goes to written(); the packets returned are what the app's next bulk IN
 * transfers read, in order.
 */
package com.evmelin.Telecarecloud.stub.card;

import java.util.List;

public interface UsbReaderStandIn {
    List<byte[]> written(byte[] data);
}
