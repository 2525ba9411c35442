/*
 * Supplies USB transport for PN533Reader. openReader picks the first attached device with an
 * interface of class and subclass 0xFF, requests permission, opens the device and claims that
 * interface, then finds its bulk endpoints and runs initChip. After that, Write and Read move raw
 * frames over those endpoints with bulkTransfer, and releaseResources closes the connection.
 */
package com.elrarex.nfc;

import android.app.PendingIntent;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.util.Log;

import java.util.Iterator;

public final class PN533UsbReader extends PN533Reader
{
	private final UsbManager usbManager;
	private UsbDevice usbDevice = null;
	private UsbDeviceConnection usbConnection = null;
	private UsbInterface usbInterface = null;
	private int vendorId = 0;
	private int productId = 0;
	private final PendingIntent permissionIntent;
	private UsbEndpoint writeEndpoint = null;
	private UsbEndpoint readEndpoint = null;
	
	/**
	 * Read receives at most 512 bytes per transfer and returns only the bytes actually received.
	 */
	private final int readBufferSize = 512;
	private static byte defaultTimeout = 0x07;
	
	/**
	 * The pending intent is passed to requestPermission when openReader finds a matching device.
	 */
	public PN533UsbReader(PendingIntent pi, UsbManager um)
	{
		permissionIntent = pi;
		usbManager = um;
		usbDevice = null;
		usbConnection = null;
        usbInterface = null;
        writeEndpoint = null;
        readEndpoint = null;
	}
	
	@Override
	public final void logData(String str)
	{
		Log.i("ADKPN533", str);
	}

	@Override
	public final void openReader() throws NfcException
	{
		
		Iterator<UsbDevice> it = usbManager.getDeviceList().values().iterator();
		boolean found = false;
		UsbInterface intf = null;
		
		while (it.hasNext())
		{
			UsbDevice device = it.next();
			for (int i = 0; i < device.getInterfaceCount(); i++)
			{
				intf = device.getInterface(i);
				// Class and subclass 0xFF mark a vendor-specific interface. The first match ends
				// both loops, and intf keeps that interface for claimInterface below.
				if (intf.getInterfaceClass() == 0xff && intf.getInterfaceSubclass() == 0xff)
				{
					usbDevice = device;
					found = true;
					usbManager.requestPermission(usbDevice, permissionIntent);
					break;
				}
			}
			if (found)
				break;
		}
		
		if (!found)
			throw new NfcException("NFC Reader not found");
		
		usbConnection = usbManager.openDevice(usbDevice);
		if (usbConnection == null)
			throw new NfcException("UsbManager openDevice fail");
		
		vendorId = usbDevice.getVendorId();
		productId = usbDevice.getProductId();
		// Claims the interface that matched above.
		usbInterface = intf;
		
		if (!usbConnection.claimInterface(usbInterface, true))
		{
	    	throw new NfcException("claimInterface fail");
		}
		
		// A bulk OUT endpoint becomes writeEndpoint and any other bulk endpoint becomes
		// readEndpoint. When several match, the last of each kind wins.
		for (int i=0; i < usbInterface.getEndpointCount(); i++)
		{
			UsbEndpoint endpoint = usbInterface.getEndpoint(i);
			if (endpoint.getType() == UsbConstants.USB_ENDPOINT_XFER_BULK)
			{
				if (endpoint.getDirection() == UsbConstants.USB_DIR_OUT)
				{
					writeEndpoint = endpoint;
				}
				else
				{
					readEndpoint = endpoint;
				}
			}
		}
		
		if (writeEndpoint == null || readEndpoint == null)
		{
			throw new NfcException("not all endpoints found");
		}
		
		// initChip sends the first frames over the new endpoints.
		initChip();
	}

	@Override
	public final void releaseResources()
	{
		if (usbConnection != null)
			usbConnection.close();
	}

	/**
	 * Throws when bulkTransfer returns a negative result. timeoutMillis is inherited.
	 */
	@Override
	public final void Write(byte[] data) throws NfcException
	{
		if (isVerbose())
			logBytes("TX:", data);
		int ret = usbConnection.bulkTransfer(writeEndpoint, data, data.length, timeoutMillis);
		if (ret < 0)
			throw new NfcException("write fail");
	}

	/**
	 * A negative result throws. Otherwise the first ret bytes are copied out, so a 6-byte ACK read
	 * returns a 6-byte array.
	 */
	@Override
	public final byte[] Read() throws NfcException
	{
		byte[] data = new byte[readBufferSize];
		int ret = usbConnection.bulkTransfer(readEndpoint, data, data.length, timeoutMillis);
		if (ret < 0)
			throw new NfcException("read fail");
		byte[] adus = new byte[ret];
		System.arraycopy(data, 0, adus, 0, ret);
		if (isVerbose())
			logBytes("RX:", adus);
		return adus;
	}
}
