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

import com.elrarex.ccid.ADKPR533;
import com.elrarex.ccid.IReader;
import com.elrarex.smartcard.Card;
import com.elrarex.smartcard.SCException;

/**
 * Same job model as the IT-101MU base activity, except that the reader is opened only once and the
 * job is stopped when the activity pauses.
 */
public abstract class PR533Activity extends Activity {
	public enum Events {
		WAITING_READER_CONNECT,	// (1)Waiting for reader connect
		READER_CONNECTED,
		WAITING_CARD_INSERT,
		CARD_INSERTED,
		WAITING_CARD_REMOVE,
		CARD_REMOVED,
		WAITING_TARGET,
		EMULATING_TARGET,
		RUN_COMMANDS_BEFORE,
		RUN_COMMANDS_AFTER,
		RUN_COMMANDS_ERROR,
		APPLICATION_EVENT
	}
	
	protected abstract class SCThread extends Thread {
		private IReader reader = null;
		
		private boolean aborted = false;
		private boolean opened = false;
		
		protected final Card ConnectCard(String readerName, byte shareMode) throws SCException {
			// send application message
			SendMessage(Events.WAITING_CARD_INSERT);
            // wait a card present
			reader.WaitCardEvent(ADKPR533.CARD_EVENT_DETECED);
			// connect to the card
			Card card = reader.ConnectCard(readerName, shareMode);
			
			// send application message
			SendMessage(Events.CARD_INSERTED);

			return card;
		}
		protected void WaitCardInserted() throws SCException {
			// send application message
			SendMessage(Events.WAITING_CARD_INSERT);
            // wait a card present
			reader.WaitCardEvent(ADKPR533.CARD_EVENT_DETECED);
			// send application message
			SendMessage(Events.CARD_INSERTED);
		}

		protected void WaitCardRemoved() throws SCException {
			// send application message
			SendMessage(Events.WAITING_CARD_REMOVE);
            // wait for the card to be removed
			reader.WaitCardEvent(ADKPR533.CARD_EVENT_REMOVED);
			// send application message
			SendMessage(Events.CARD_REMOVED);
		}

		protected void RunCommands() throws SCException {
		}
		
		/**
		 * Synchronized with the reader-creation block in run, so a reader created there is always
		 * seen and closed here.
		 */
		public final synchronized void abort() {
			aborted = true;
			
			if (reader != null)
				reader.Close();

			if (opened)
				this.interrupt();
		}

		@Override
		public final void run() {
			super.run();

			try {
				synchronized(this) {
					// if thread has been aborted, just return.
					if (aborted) return;
					reader = createReader();
					// enable debug level for this reader
					if (debugEnabled) reader.logLevel(ADKPR533.LOG_APDU);							
				}
				
				// send application message
				SendMessage(Events.WAITING_READER_CONNECT);
				
				// Opened a single time. If it throws, the job ends with RUN_COMMANDS_ERROR and is
				// not retried.
				reader.Open();
				// send application message
				SendMessage(Events.READER_CONNECTED);

				if (aborted)
					return;

				// Set only after READER_CONNECTED, so an abort before this point closes the reader
				// without interrupting the thread.
				opened = true;

				// if thread has been aborted, just return.
				if (aborted) return;

				// send application message
				SendMessage(Events.RUN_COMMANDS_BEFORE);
				
				// An exception from RunCommands skips RUN_COMMANDS_AFTER and the Close below; the
				// reader is then closed in the catch. It is reported as RUN_COMMANDS_ERROR with the
				// exception in Message.obj.
				RunCommands();
				
				// send application message
				SendMessage(Events.RUN_COMMANDS_AFTER);

				reader.Close();
				// send application message
				SendMessage(Events.APPLICATION_EVENT);
				Log.v("PR533Activity", "APPLICATION_EVENT");

			} catch (Exception e) {
				if (reader != null) reader.Close();
				// send application message
				SendMessage(Events.RUN_COMMANDS_ERROR, e);
				e.printStackTrace();
			} finally {
				// Runs on every exit, so ExecuteCard can start a new job once this one has ended.
				idle = true;
			}
		}		
	}

	private SCThread scThread = null;
	private volatile boolean idle = true;
	private boolean debugEnabled = false;
	
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		Log.v("PR533Activity", "onPause");
		
		if (!idle) {
			// Blocks the UI thread until run returns. An interrupted join is ignored and the pause
			// carries on.
			scThread.abort();
			try {
				scThread.join();
			} catch (InterruptedException e) {
			}
		}
	}
	
	/**
	 * Created on the thread that builds the activity, so handleSCMessage runs there, not on the
	 * worker thread.
	 */
	private Handler handler = new Handler() {
		@Override
		public final void handleMessage(android.os.Message message) {
			handleSCMessage(message);
		}
	};

	protected void ExecuteCard() {
		if (idle) {
			scThread = createSCThread();
			idle = false;
			scThread.start();
		}		
	}

	protected IReader createReader() {
		Log.v("PR533Activity", "Creating PR533Reader Reader");
		PendingIntent mPermissionIntent = 
			PendingIntent.getBroadcast(this, 0, 
									   new Intent("com.elrarex.smartcard.USB_PERMISSION"), 0);		

		UsbManager mUSBManager = (UsbManager)getSystemService(Context.USB_SERVICE);
		
		return  new ADKPR533(mPermissionIntent, mUSBManager);

	}
	
	protected abstract SCThread createSCThread();
	protected abstract void handleSCMessage(Message message);
	
	protected void DebugCommand() {
		debugEnabled = true;
	}

	/**
	 * Message.what is the enum ordinal, so WAITING_READER_CONNECT is sent as 0 and
	 * APPLICATION_EVENT as 11.
	 */
	protected final void SendMessage(Events event, Object data) {
		Message message = new Message();
		message.what = event.ordinal();
		if (data != null) message.obj = data;
		if (handler != null) handler.sendMessage(message);
	}

	protected final void SendMessage(int event, Object data) {
		Message message = new Message();
		message.what = event;
		if (data != null) message.obj = data;
		if (handler != null) handler.sendMessage(message);
	}

	protected final void SendMessage(Events event) {
		SendMessage(event, null);
	}
}
