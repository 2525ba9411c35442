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

import com.elrarex.ccid.IReader;
import com.elrarex.ccid.IT101MU;
import com.elrarex.smartcard.Card;
import com.elrarex.smartcard.SCException;

/**
 * Base activity that runs one smart-card job at a time on a worker thread and reports its progress
 * to handleSCMessage as Events.
 */
public abstract class IT101MUActivity extends Activity {
	/**
	 * Each event is sent with its ordinal as Message.what, so WAITING_READER_CONNECT arrives as 0
	 * and APPLICATION_EVENT as 11. Reordering or inserting values changes the codes that handlers
	 * switch on.
	 */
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
	
	/**
	 * Subclasses put the card work in RunCommands. run is final, so the open, event and close
	 * sequence around that work stays fixed.
	 */
	protected abstract class SCThread extends Thread {
		private IReader reader = null;
		
		private volatile boolean aborted = false;
		private boolean opened = false;
		
		protected final Card ConnectCard(String readerName, byte shareMode) throws SCException {
			// send application message
			SendMessage(Events.WAITING_CARD_INSERT);
            // wait a card present
			reader.WaitCardEvent(IT101MU.CARD_EVENT_DETECED);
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
			reader.WaitCardEvent(IT101MU.CARD_EVENT_DETECED);
			// send application message
			SendMessage(Events.CARD_INSERTED);
		}

		protected void WaitCardRemoved() throws SCException {
			// send application message
			SendMessage(Events.WAITING_CARD_REMOVE);
            // wait for the card to be removed
			reader.WaitCardEvent(IT101MU.CARD_EVENT_REMOVED);
			// send application message
			SendMessage(Events.CARD_REMOVED);
		}

		protected void RunCommands() throws SCException {
		}
		
		/**
		 * Synchronized with the reader-creation block in run. Either run sees aborted and never
		 * creates a reader, or this method sees the created reader and closes it.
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
					if (debugEnabled) reader.logLevel(IT101MU.LOG_APDU);							
				}
				
				// send application message
				SendMessage(Events.WAITING_READER_CONNECT);
				
				// retry opening the reader every second until it is connected
				while (!opened && !aborted) {
					// Open is retried once per second with no limit, so the thread stays here
					// until a reader opens or the thread is aborted.
					try {			
						reader.Open();
						opened = true;
					} catch (Exception e) {
						Log.v("IT100MURActivity", "sleep");
						sleep(1000);
					}
				}
				
				// send application message
				SendMessage(Events.READER_CONNECTED);

				if (aborted) {
					if (opened) reader.Close();
					return;
				}

				// if thread has been aborted, just return.
				if (aborted) return;

				// send application message
				SendMessage(Events.RUN_COMMANDS_BEFORE);
				
				// An exception from RunCommands skips RUN_COMMANDS_AFTER. The job ends with
				// RUN_COMMANDS_ERROR, carrying the exception in Message.obj.
				RunCommands();
				
				// send application message
				SendMessage(Events.RUN_COMMANDS_AFTER);

				reader.Close();
				// send application message
				SendMessage(Events.APPLICATION_EVENT);
				Log.v("IT100MURActivity", "APPLICATION_EVENT");

			} catch (Exception e) {
				// send application message
				SendMessage(Events.RUN_COMMANDS_ERROR, e);
				e.printStackTrace();
				if (opened) reader.Close();
			} finally {
				// Runs on every exit, including errors and early returns, so that ExecuteCard can
				// start a new thread afterwards.
				idle = true;
			}
		}		
	}

	private SCThread scThread = null;
	private volatile boolean idle = true;
	private boolean debugEnabled = false;
	private boolean nfcEnabled = false;
	boolean paused = false;
	
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		Log.v("IT100MURActivity", "onResume");
		
		// paused only changes while a job is running. The worker thread itself keeps going across
		// pause and resume.
		if (!idle) {
			paused = false;
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		Log.v("IT100MURActivity", "onPause");
		
		if (!idle) {
			paused = true;
		}
	}
	
	/**
	 * Created on the thread that builds the activity, so handleSCMessage runs on that thread's
	 * looper, not on the worker thread.
	 */
	private Handler handler = new Handler() {
		@Override
		public final void handleMessage(android.os.Message message) {
			handleSCMessage(message);
		}
	};

	protected void UseNFC(boolean enabled) {
		nfcEnabled = enabled;
	}

	/**
	 * Does nothing while a previous thread has not yet reached its finally block.
	 */
	protected void ExecuteCard() {
		if (idle) {
			scThread = createSCThread();
			idle = false;
			scThread.start();
		}		
	}

	protected IReader createReader() {
		Log.v("IT100MURActivity", "Creating IT-101MU(R) Reader");
		PendingIntent mPermissionIntent = 
			PendingIntent.getBroadcast(this, 0, 
									   new Intent("com.elrarex.smartcard.USB_PERMISSION"), 0);		

		UsbManager mUSBManager = (UsbManager)getSystemService(Context.USB_SERVICE);
		
		return  new IT101MU(mPermissionIntent, mUSBManager);

	}
	
	protected abstract SCThread createSCThread();
	protected abstract void handleSCMessage(Message message);
	
	protected void DebugCommand() {
		debugEnabled = true;
	}

	protected final void SendMessage(Events event, Object data) {
		Message message = new Message();
		message.what = event.ordinal();
		if (data != null) message.obj = data;
		if (handler != null) handler.sendMessage(message);
	}

	/**
	 * Lets subclasses send codes of their own. The same handler reads values 0 to 11 as Events
	 * ordinals.
	 */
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
