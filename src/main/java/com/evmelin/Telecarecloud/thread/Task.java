package com.evmelin.Telecarecloud.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A piece of background work: execute() runs onRun() on a pooled worker thread and returns at once.
 */
public abstract class Task {

	private static final AtomicInteger sCount = new AtomicInteger();

	static final ExecutorService POOL = Executors.newCachedThreadPool(new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r, "Task #" + sCount.incrementAndGet());
			t.setDaemon(true);
			return t;
		}
	});

	/**
	 * The work; runs on a worker thread.
	 */
	public abstract void onRun();

	public void execute() {
		POOL.execute(new Runnable() {
			@Override
			public void run() {
				onRun();
			}
		});
	}
}
