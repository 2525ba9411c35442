package com.elrarex.ccid;

import android.app.PendingIntent;
import android.hardware.usb.UsbManager;

/**
 * The IT-100MU(R) reader used by IT100MURActivity: the current revision, IT100MURNew2.
 */
public class IT100MUR extends IT100MURNew2 {

	public IT100MUR(PendingIntent aIntent, UsbManager aManager) {
		super(aIntent, aManager);
	}

	public IT100MUR(PendingIntent aIntent, UsbManager aManager, boolean aUseAltDevice) {
		super(aIntent, aManager, aUseAltDevice);
	}
}
