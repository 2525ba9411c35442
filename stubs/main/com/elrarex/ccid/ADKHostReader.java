/*
 * Stand-in for the smart card SDK's USB host reader base (com.elrarex.ccid, not served).
 * Talks to a CCID (USB smart card class) reader through Android's USB host API: the subclass
 * finds the device, this class opens it, claims its CCID interface and exchanges CCID messages
 * over the bulk endpoints.
 */
package com.elrarex.ccid;

import android.app.PendingIntent;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.util.Log;

import com.elrarex.smartcard.Card;
import com.elrarex.smartcard.SCException;

public abstract class ADKHostReader implements IReader {
	public static final int CARD_EVENT_DETECED = 0x01;
	public static final int CARD_EVENT_REMOVED = 0x02;

	public static final int LOG_APDU = 0x02;
	public static final int LOG_CCID = 0x04;

	/** USB interface class of smart card readers. */
	public static final int CCID_CLASS = 11;

	protected final UsbManager usbManager;
	protected final PendingIntent permissionIntent;
	protected UsbDevice usbDevice;
	protected int vendorId;
	protected int productId;

	private UsbDeviceConnection connection;
	private UsbInterface ccidInterface;
	private UsbEndpoint bulkIn;
	private UsbEndpoint bulkOut;
	private byte seq;
	private int verbosity;
	protected int timeoutMillis = 3000;

	public ADKHostReader(PendingIntent aIntent, UsbManager aManager) {
		permissionIntent = aIntent;
		usbManager = aManager;
	}

	/**
	 * Sets usbDevice to the reader found (and asks for the permission to use it).
	 *
	 * @return false when no reader can be used
	 */
	protected abstract boolean findDevice();

	@Override
	public void Open() throws SCException {
		usbDevice = null;
		if (!findDevice() || usbDevice == null)
			throw new SCException("reader not found");
		if (!usbManager.hasPermission(usbDevice))
			throw new SCException("no permission for the reader");
		for (int i = 0; i < usbDevice.getInterfaceCount() && ccidInterface == null; i++) {
			UsbInterface intf = usbDevice.getInterface(i);
			if (intf.getInterfaceClass() == CCID_CLASS)
				ccidInterface = intf;
		}
		if (ccidInterface == null)
			throw new SCException("no CCID interface");
		for (int i = 0; i < ccidInterface.getEndpointCount(); i++) {
			UsbEndpoint ep = ccidInterface.getEndpoint(i);
			if (ep.getType() != UsbConstants.USB_ENDPOINT_XFER_BULK)
				continue;
			if (ep.getDirection() == UsbConstants.USB_DIR_IN)
				bulkIn = ep;
			else
				bulkOut = ep;
		}
		if (bulkIn == null || bulkOut == null)
			throw new SCException("no bulk endpoints");
		connection = usbManager.openDevice(usbDevice);
		if (connection == null)
			throw new SCException("UsbManager openDevice fail");
		if (!connection.claimInterface(ccidInterface, true)) {
			Close();
			throw new SCException("claim interface fail");
		}
	}

	@Override
	public synchronized void Close() {
		if (connection != null) {
			if (ccidInterface != null)
				connection.releaseInterface(ccidInterface);
			connection.close();
			connection = null;
		}
		ccidInterface = null;
		bulkIn = null;
		bulkOut = null;
	}

	protected synchronized byte[] exchange(byte type, byte[] data) throws SCException {
		if (connection == null)
			throw new SCException("reader not open");
		byte[] request = CcidMessage.build(type, (byte) 0, seq++, data);
		if ((verbosity & LOG_CCID) != 0)
			logData("CCID > " + CcidMessage.hex(request));
		if (connection.bulkTransfer(bulkOut, request, request.length, timeoutMillis) != request.length)
			throw new SCException("write fail");
		byte[] buffer = new byte[CcidMessage.HEADER_LENGTH + 65538];
		int got = 0;
		int expected = -1;
		while (expected < 0 || got < expected) {
			byte[] packet = new byte[Math.max(bulkIn.getMaxPacketSize(), 64)];
			int n = connection.bulkTransfer(bulkIn, packet, packet.length, timeoutMillis);
			if (n <= 0)
				throw new SCException("read timeout");
			System.arraycopy(packet, 0, buffer, got, Math.min(n, buffer.length - got));
			got += n;
			if (expected < 0 && got >= CcidMessage.HEADER_LENGTH)
				expected = CcidMessage.HEADER_LENGTH + CcidMessage.dataLength(buffer);
		}
		byte[] response = new byte[expected];
		System.arraycopy(buffer, 0, response, 0, expected);
		if ((verbosity & LOG_CCID) != 0)
			logData("CCID < " + CcidMessage.hex(response));
		return response;
	}

	@Override
	public synchronized void Write(byte[] data) throws SCException {
		if (connection == null)
			throw new SCException("reader not open");
		if (connection.bulkTransfer(bulkOut, data, data.length, timeoutMillis) != data.length)
			throw new SCException("write fail");
	}

	@Override
	public synchronized byte[] Read() throws SCException {
		if (connection == null)
			throw new SCException("reader not open");
		byte[] packet = new byte[Math.max(bulkIn.getMaxPacketSize(), 64)];
		int n = connection.bulkTransfer(bulkIn, packet, packet.length, timeoutMillis);
		if (n <= 0)
			throw new SCException("read timeout");
		byte[] data = new byte[n];
		System.arraycopy(packet, 0, data, 0, n);
		return data;
	}

	@Override
	public boolean isCardPresent() throws SCException {
		return CcidMessage.iccPresent(exchange(CcidMessage.PC_TO_RDR_GET_SLOT_STATUS, new byte[0]));
	}

	@Override
	public void WaitCardEvent(int event) throws SCException {
		while (true) {
			byte[] status = exchange(CcidMessage.PC_TO_RDR_GET_SLOT_STATUS, new byte[0]);
			if ((event == CARD_EVENT_DETECED) == CcidMessage.iccPresent(status))
				return;
			try {
				Thread.sleep(200);
			} catch (InterruptedException e) {
				throw new SCException("wait card event interrupted", e);
			}
		}
	}

	@Override
	public byte[] Transmit(byte[] command) throws SCException {
		if ((verbosity & LOG_APDU) != 0)
			logData("APDU > " + CcidMessage.hex(command));
		byte[] data = CcidMessage.checkedData(exchange(CcidMessage.PC_TO_RDR_XFR_BLOCK, command), "transmit");
		if ((verbosity & LOG_APDU) != 0)
			logData("APDU < " + CcidMessage.hex(data));
		return data;
	}

	/**
	 * Sends a reader (not card) command.
	 */
	protected byte[] Escape(byte[] command) throws SCException {
		return CcidMessage.checkedData(exchange(CcidMessage.PC_TO_RDR_ESCAPE, command), "escape");
	}

	@Override
	public Card ConnectCard(String cardClassName, byte network) throws SCException {
		return CcidMessage.connectedCard(this, exchange(CcidMessage.PC_TO_RDR_ICC_POWER_ON, new byte[0]), cardClassName);
	}

	@Override
	public void DisConnectCard() throws SCException {
		exchange(CcidMessage.PC_TO_RDR_ICC_POWER_OFF, new byte[0]);
	}

	@Override
	public void logLevel(int aVerbosity) {
		verbosity = aVerbosity;
	}

	@Override
	public void logData(String text) {
		Log.v(getClass().getSimpleName(), text);
	}
}
