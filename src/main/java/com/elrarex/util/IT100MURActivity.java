package com.elrarex.util;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.elrarex.ccid.IT100MUR;
import com.elrarex.smartcard.Card;
import com.elrarex.smartcard.SCException;

/**
 * Base activity that runs smart card commands on an IT-100MU(R) reader in a
 * background thread and reports its progress through a handler.
 */
public abstract class IT100MURActivity extends Activity {
	/**
	 * Messages carry ordinal() as their code, so reordering these constants changes the codes
	 * handlers see. They currently span 0 to 11.
	 */
	public enum Events {
		WAITING_READER_CONNECT, READER_CONNECTED, WAITING_CARD_INSERT, CARD_INSERTED, WAITING_CARD_REMOVE, CARD_REMOVED,

		WAITING_TARGET, EMULATING_TARGET,

		RUN_COMMANDS_BEFORE, RUN_COMMANDS_AFTER, RUN_COMMANDS_ERROR, APPLICATION_EVENT
	}

	/**
	 * One run per thread: create the reader, open it, run the commands, close it, and report each
	 * stage through the handler.
	 */
	protected abstract class SCThread extends Thread {
		private IT100MUR reader;
		private boolean opened;
		private volatile boolean aborted;

		public SCThread() {
			super();
			reader = null;
			opened = false;
			aborted = false;
		}

		protected void RunCommands() throws SCException {
		}

		@Override
		public final void run() {
			super.run();
			try {
				// Shares the lock with abort(). An abort before this point stops the run, and an
				// abort after it sees the reader and closes it.
				synchronized (this) {
					if (aborted)
						return;
					reader = createReader();
					if (debugEnabled)
						reader.logLevel(IT100MUR.LOG_CCID);
				}

				SendMessage(Events.WAITING_READER_CONNECT);
				// Every failure to open is retried after one second. The loop ends when Open
				// succeeds, the thread is aborted or the sleep throws.
				while (!opened) {
					if (aborted)
						return;
					try {
						reader.Open();
						opened = true;
					} catch (Exception ex) {
						Log.v("IT100MURActivity", "sleep");
						sleep(1000);
					}
				}

				SendMessage(Events.READER_CONNECTED);
				if (aborted)
					return;

				if (aborted)
					return;

				SendMessage(Events.RUN_COMMANDS_BEFORE);
				RunCommands();
				SendMessage(Events.RUN_COMMANDS_AFTER);

				reader.Close();
				SendMessage(Events.APPLICATION_EVENT);
				Log.v("IT100MURActivity", "APPLICATION_EVENT");
			} catch (Exception ex) {
				// The exception itself travels as the message object.
				SendMessage(Events.RUN_COMMANDS_ERROR, ex);
				ex.printStackTrace();
				if (opened)
					reader.Close();
			} finally {
				// Runs on every exit, including the early returns, so ExecuteCard can start a new
				// thread afterwards.
				idle = true;
			}
		}

		/**
		 * Connects a card to this reader.
		 * 
		 * @param cardType
		 *            type of card to connect
		 * @param network
		 *            value passed on to the reader
		 * @return a instance of this card.
		 * @throws SCException
		 *             if connecting the card fails
		 */
		protected final Card ConnectCard(String cardType, byte network) throws SCException {
			SendMessage(Events.WAITING_CARD_INSERT);
			// Blocks until a card is detected before connecting to it.
			reader.WaitCardEvent(IT100MUR.CARD_EVENT_DETECED);
			Card c = reader.ConnectCard(cardType, network);
			SendMessage(Events.CARD_INSERTED);
			return c;
		}

		protected void WaitCardInserted() throws SCException {
			SendMessage(Events.WAITING_CARD_INSERT);
			reader.WaitCardEvent(IT100MUR.CARD_EVENT_DETECED);
			SendMessage(Events.CARD_INSERTED);
		}

		protected void WaitCardRemoved() throws SCException {
			SendMessage(Events.WAITING_CARD_REMOVE);
			reader.WaitCardEvent(IT100MUR.CARD_EVENT_REMOVED);
			SendMessage(Events.CARD_REMOVED);
		}

		protected void LEDControl(byte controlCode) throws SCException {
			reader.LEDControl(controlCode);

		}

		protected void BuzzerControl(byte controlCode) throws SCException {
			reader.BuzzerControl(controlCode);
		}

		protected void Config(byte configCode) throws SCException {
			reader.Config(configCode);
		}

		/**
		 * Halts the current operations in this thread.
		 */
		public final synchronized void abort() {
			aborted = true;
			if (reader != null)
				reader.Close();
			// The interrupt is sent only once the reader is open; before that the open loop is
			// left running.
			if (opened)
				interrupt();

		}
	}

	/**
	 * Created without a Looper, so it binds to the thread constructing the activity, and
	 * handleSCMessage runs there.
	 */
	private Handler messageHandler = new Handler() {
		@Override
		public final void handleMessage(Message message) {
			handleSCMessage(message);
		}
	};

	protected abstract void handleSCMessage(Message message);

	private SCThread scThread;
	/**
	 * Written by the card thread on exit and read on the UI thread by ExecuteCard and the
	 * lifecycle methods.
	 */
	private boolean idle;
	private boolean debugEnabled;
	private boolean useNFC;

	public IT100MURActivity() {
		super();

		scThread = null;
		idle = true;
		debugEnabled = false;
		useNFC = false;
	}

	/**
	 * Changed only while a card thread is running.
	 */
	boolean paused = false;

	/**
	 * Called when the activity is first created.
	 */
	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
	}

	/**
	 * Clears the paused flag while a card thread is running.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		Log.v("IT100MURActivity", "onResume");
		if (!idle) {
			this.paused = false;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		Log.v("IT100MURActivity", "onPause");
		if (!idle) {
			this.paused = true;
		}
	}

	protected void UseNFC(boolean usenfc) {
		this.useNFC = usenfc;
	}

	/**
	 * Calls made while a thread is running are ignored.
	 */
	protected void ExecuteCard() {
		if (idle) {
			scThread = createSCThread();
			idle = false;
			scThread.start();
		}
	}

	protected IT100MUR createReader() {
		Log.v("IT100MURActivity", "Creating IT-100MU(R) Reader");
		PendingIntent permissionIntent = PendingIntent.getBroadcast(this, 0, new Intent("com.elrarex.smartcard.USB_PERMISSION"), 0);
		UsbManager usbManager = (UsbManager) getSystemService(Context.USB_SERVICE);
		return new IT100MUR(permissionIntent, usbManager, this.useNFC);
	}

	protected abstract SCThread createSCThread();

	/**
	 * Call this method to start CCID logging in verbose mode.
	 */
	protected void DebugCommand() {
		debugEnabled = true;
	}

	/**
	 * This will create a message and send it to the processing thread so your
	 * UI is updated.
	 * 
	 * @param state
	 *            state of process if using generic substates
	 * @param message
	 *            data to send to the handler
	 */
	protected final void SendMessage(Events state, Object message) {
		Message msg = new Message();
		// Codes from the int overload share this space, so custom states should avoid 0 to 11.
		msg.what = state.ordinal();
		// With a null argument, obj is left unset.
		if (message != null)
			msg.obj = message;

		if (messageHandler != null)
			messageHandler.sendMessage(msg);
	}

	/**
	 * This will create a message and send it to the processing thread so your
	 * UI is updated.
	 * 
	 * @param state
	 *            state of process if using generic substates
	 */
	protected final void SendMessage(Events state) {
		SendMessage(state, null);
	}

	/**
	 * This will create a message and send it to the processing thread so your
	 * UI is updated with an internal custom state. Use the overloaded method
	 * SendMessage(Events)to send a standard state defined in the
	 * event set.
	 * 
	 * @param internalState
	 *            custom state value
	 * @param cookieMessage
	 *            data to send to the handler
	 */
	protected final void SendMessage(int internalState, Object cookieMessage) {
		Message msg = new Message();
		// Taken as given, so it can equal an Events ordinal.
		msg.what = internalState;
		if (cookieMessage != null)
			msg.obj = cookieMessage;

		if (messageHandler != null)
			messageHandler.sendMessage(msg);
	}

}
