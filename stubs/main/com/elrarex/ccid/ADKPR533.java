/*
 * Stand-in for the smart card SDK's PR533 contactless reader (com.elrarex.ccid, not served): a CCID reader
 * on USB; it uses the first attached device with a CCID interface.
 */
package com.elrarex.ccid;

import android.app.PendingIntent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

public class ADKPR533 extends ADKHostReader {

	public ADKPR533(PendingIntent aIntent, UsbManager aManager) {
		super(aIntent, aManager);
	}

	@Override
	protected boolean findDevice() {
		for (UsbDevice device : usbManager.getDeviceList().values()) {
			for (int i = 0; i < device.getInterfaceCount(); i++) {
				if (device.getInterface(i).getInterfaceClass() == CCID_CLASS) {
					usbDevice = device;
					vendorId = device.getVendorId();
					productId = device.getProductId();
					if (!usbManager.hasPermission(device))
						usbManager.requestPermission(device, permissionIntent);
					return true;
				}
			}
		}
		return false;
	}
}
