package com.evmelin.Telecarecloud.thread;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Background work followed by a step on the UI thread: execute() runs onRun() on a worker thread,
 * then posts onUiRun() to the main looper, so onUiRun sees what onRun stored. The tasks of one
 * screen run one at a time, each onRun after the onUiRun before it: the screen keeps the answer of
 * onRun in a field that onUiRun reads, and two of its tasks (a list and its unread count) must not
 * overwrite it in between.
 */
public abstract class UiTask {

	private static Handler sMainHandler;

	/** One worker for the tasks of each screen (the class the task is written in). */
	private static final Map<Class<?>, ExecutorService> sQueues = new HashMap<Class<?>, ExecutorService>();

	private static synchronized ExecutorService queue(final Class<?> owner) {
		ExecutorService executor = sQueues.get(owner);
		if (executor == null) {
			executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
				@Override
				public Thread newThread(Runnable r) {
					Thread t = new Thread(r, "UiTask " + owner.getSimpleName());
					t.setDaemon(true);
					return t;
				}
			});
			sQueues.put(owner, executor);
		}
		return executor;
	}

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
		Class<?> owner = getClass().getEnclosingClass();
		queue(owner == null ? getClass() : owner).execute(new Runnable() {
			@Override
			public void run() {
				onRun();
				final AtomicBoolean started = new AtomicBoolean();
				final CountDownLatch done = new CountDownLatch(1);
				Runnable ui = new Runnable() {
					@Override
					public void run() {
						started.set(true);
						try {
							onUiRun();
						} finally {
							done.countDown();
						}
					}
				};
				Handler handler = mainHandler();
				Object token = new Object();
				if (!handler.postAtTime(ui, token, SystemClock.uptimeMillis())) {
					return;
				}
				// a marker behind it keeps the token queued until ui has been dispatched
				handler.postAtTime(new Runnable() {
					@Override
					public void run() {
					}
				}, token, SystemClock.uptimeMillis());
				// the next task waits for this onUiRun, unless the looper dropped it unrun
				try {
					while (!done.await(50, TimeUnit.MILLISECONDS) && (started.get() || handler.hasMessages(0, token))) {
						// waiting
					}
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				}
			}
		});
	}
}
