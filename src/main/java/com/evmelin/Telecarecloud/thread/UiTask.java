package com.evmelin.Telecarecloud.thread;

import android.os.Handler;
import android.os.Looper;

/**
 * Background work followed by a step on the UI thread: execute() runs onRun() on a worker thread,
 * then posts onUiRun() to the main looper, so onUiRun sees what onRun stored.
 */
public abstract class UiTask {

	private static Handler sMainHandler;

	static synchronized Handler mainHandler() {
		if (sMainHandler == null) {
			sMainHandler = new Handler(Looper.getMainLooper());
		}
		return sMainHandler;
	}

	/**
	 * The background part; runs on a worker thread.
	 */
	public abstract void onRun();

	/**
	 * Runs on the UI thread after onRun() has returned.
	 */
	public void onUiRun() {
	}

	public void execute() {
		Task.POOL.execute(new Runnable() {
			@Override
			public void run() {
				onRun();
				mainHandler().post(new Runnable() {
					@Override
					public void run() {
						onUiRun();
					}
				});
			}
		});
	}
}
