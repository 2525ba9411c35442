/*
 * Stand-in for the smart card SDK's Bluetooth reader activity (com.elrarex.util, not served).
 * Like IT100MURActivity, it runs smart card commands in a background thread and reports each
 * stage through handleSCMessage, here on a reader paired over Bluetooth. The reader speaks
 * CCID messages over an RFCOMM (serial port profile) socket.
 */
package com.elrarex.util;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.elrarex.ccid.CcidMessage;
import com.elrarex.ccid.IReader;
import com.elrarex.smartcard.Card;
import com.elrarex.smartcard.SCException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Set;
import java.util.UUID;

public abstract class BTActivity extends Activity {
	/**
	 * Messages carry ordinal() as their code.
	 */
	public enum Events {
		WAITING_READER_CONNECT, READER_CONNECTED, WAITING_CARD_INSERT, CARD_INSERTED, WAITING_CARD_REMOVE, CARD_REMOVED,

		READER_DISCONNECTED,

		RUN_COMMANDS_BEFORE, RUN_COMMANDS_AFTER, RUN_COMMANDS_ERROR, APPLICATION_EVENT
	}

	public static final int CARD_EVENT_DETECED = 0x01;
	public static final int CARD_EVENT_REMOVED = 0x02;

	/** Serial port profile. */
	public static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
	/** A paired device whose name holds this text (any case) is taken as the reader. */
	public static final String READER_NAME = "reader";

	protected abstract class SCThread extends Thread {
		private BTReader reader;
		private boolean aborted;

		protected void RunCommands() throws SCException {
		}

		@Override
		public final void run() {
			try {
				synchronized (this) {
					if (aborted)
						return;
					reader = new BTReader();
					if (debugEnabled)
						reader.logLevel(1);
				}
				SendMessage(Events.WAITING_READER_CONNECT);
				reader.Open();
				SendMessage(Events.READER_CONNECTED);
				if (aborted)
					return;
				SendMessage(Events.RUN_COMMANDS_BEFORE);
				RunCommands();
				SendMessage(Events.RUN_COMMANDS_AFTER);
				reader.Close();
				SendMessage(Events.READER_DISCONNECTED);
			} catch (Exception ex) {
				if (reader != null)
					reader.Close();
				if (!aborted)
					SendMessage(Events.RUN_COMMANDS_ERROR, ex);
			} finally {
				idle = true;
			}
		}

		protected final Card ConnectCard(String cardType, byte network) throws SCException {
			SendMessage(Events.WAITING_CARD_INSERT);
			reader.WaitCardEvent(CARD_EVENT_DETECED);
			Card c = reader.ConnectCard(cardType, network);
			SendMessage(Events.CARD_INSERTED);
			return c;
		}

		protected void WaitCardRemoved() throws SCException {
			SendMessage(Events.WAITING_CARD_REMOVE);
			reader.WaitCardEvent(CARD_EVENT_REMOVED);
			SendMessage(Events.CARD_REMOVED);
		}

		public final synchronized void abort() {
			aborted = true;
			if (reader != null)
				reader.Close();
			interrupt();
		}
	}

	/**
	 * The reader on the other end of the RFCOMM socket.
	 */
	private static class BTReader implements IReader {
		private BluetoothSocket socket;
		private InputStream in;
		private OutputStream out;
		private byte seq;
		private int verbosity;

		@Override
		public void Open() throws SCException {
			BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
			if (adapter == null || !adapter.isEnabled())
				throw new SCException("Bluetooth not enabled");
			BluetoothDevice device = null;
			Set<BluetoothDevice> bonded = adapter.getBondedDevices();
			if (bonded != null) {
				for (BluetoothDevice d : bonded) {
					String name = d.getName();
					if (name != null && name.toLowerCase().contains(READER_NAME)) {
						device = d;
						break;
					}
				}
			}
			if (device == null)
				throw new SCException("Bluetooth reader not paired (found)");
			try {
				socket = device.createRfcommSocketToServiceRecord(SPP_UUID);
				socket.connect();
				in = socket.getInputStream();
				out = socket.getOutputStream();
			} catch (IOException e) {
				Close();
				throw new SCException("Bluetooth connect fail: " + e.getMessage(), e);
			}
		}

		@Override
		public synchronized void Close() {
			if (socket != null) {
				try {
					socket.close();
				} catch (IOException e) {
					// closing anyway
				}
				socket = null;
			}
		}

		private synchronized byte[] exchange(byte type, byte[] data) throws SCException {
			if (socket == null)
				throw new SCException("write fail: socket closed");
			byte[] request = CcidMessage.build(type, (byte) 0, seq++, data);
			logData("> " + CcidMessage.hex(request));
			try {
				out.write(request);
				out.flush();
			} catch (IOException e) {
				throw new SCException("write fail: " + e.getMessage(), e);
			}
			byte[] response = readMessage();
			logData("< " + CcidMessage.hex(response));
			return response;
		}

		private byte[] readMessage() throws SCException {
			byte[] header = readFully(CcidMessage.HEADER_LENGTH);
			int length = CcidMessage.dataLength(header);
			byte[] message = new byte[CcidMessage.HEADER_LENGTH + length];
			System.arraycopy(header, 0, message, 0, header.length);
			byte[] data = readFully(length);
			System.arraycopy(data, 0, message, CcidMessage.HEADER_LENGTH, length);
			return message;
		}

		private byte[] readFully(int count) throws SCException {
			byte[] buffer = new byte[count];
			int got = 0;
			long end = System.currentTimeMillis() + 3000;
			try {
				while (got < count) {
					if (in.available() > 0) {
						int n = in.read(buffer, got, count - got);
						if (n < 0)
							throw new SCException("read fail: socket closed");
						got += n;
					} else if (System.currentTimeMillis() > end) {
						throw new SCException("read timeout (3 seconds), \n");
					} else {
						Thread.sleep(10);
					}
				}
			} catch (IOException e) {
				throw new SCException("read fail: " + e.getMessage(), e);
			} catch (InterruptedException e) {
				throw new SCException("read interrupted", e);
			}
			return buffer;
		}

		@Override
		public synchronized void Write(byte[] data) throws SCException {
			if (socket == null)
				throw new SCException("write fail: socket closed");
			try {
				out.write(data);
				out.flush();
			} catch (IOException e) {
				throw new SCException("write fail: " + e.getMessage(), e);
			}
		}

		@Override
		public byte[] Read() throws SCException {
			return readMessage();
		}

		@Override
		public boolean isCardPresent() throws SCException {
			return CcidMessage.iccPresent(exchange(CcidMessage.PC_TO_RDR_GET_SLOT_STATUS, new byte[0]));
		}

		@Override
		public void WaitCardEvent(int event) throws SCException {
			while (true) {
				byte[] status = exchange(CcidMessage.PC_TO_RDR_GET_SLOT_STATUS, new byte[0]);
				boolean present = CcidMessage.iccPresent(status);
				if ((event == CARD_EVENT_DETECED) == present)
					return;
				try {
					Thread.sleep(500);
				} catch (InterruptedException e) {
					throw new SCException("wait card event interrupted", e);
				}
			}
		}

		@Override
		public byte[] Transmit(byte[] command) throws SCException {
			return CcidMessage.checkedData(exchange(CcidMessage.PC_TO_RDR_XFR_BLOCK, command), "transmit");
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
		public void logLevel(int v) {
			verbosity = v;
		}

		@Override
		public void logData(String text) {
			if (verbosity > 0)
				Log.v("BTReader", text);
		}
	}

	private final Handler messageHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message message) {
			handleSCMessage(message);
		}
	};

	protected abstract void handleSCMessage(Message message);

	protected abstract SCThread createSCThread();

	private SCThread scThread;
	private volatile boolean idle = true;
	private boolean debugEnabled;

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (scThread != null)
			scThread.abort();
		messageHandler.removeCallbacksAndMessages(null);
	}

	/**
	 * Calls made while a thread is running are ignored.
	 */
	protected void ExecuteCard() {
		if (idle) {
			idle = false;
			scThread = createSCThread();
			scThread.start();
		}
	}

	/**
	 * Logs the reader traffic.
	 */
	protected void DebugCommand() {
		debugEnabled = true;
	}

	protected final void SendMessage(Events state, Object message) {
		Message msg = messageHandler.obtainMessage(state.ordinal(), message);
		messageHandler.sendMessage(msg);
	}

	protected final void SendMessage(Events state) {
		SendMessage(state, null);
	}
}
