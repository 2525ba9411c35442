package com.evmelin.Telecarecloud.thread;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Background work run one at a time: execute(name) queues onRun() on the single worker thread of
 * that name ("uploadjournal", "mio" ...), so tasks of one name never overlap and run in the order
 * they were executed. execute() with no name uses the shared default queue. The type parameters
 * only name the kind of task for the caller.
 */
public abstract class SingleTask<Params, Progress, Result> {

	private static final String DEFAULT_QUEUE = "default";
	private static final Map<String, ExecutorService> sQueues = new HashMap<String, ExecutorService>();

	private static synchronized ExecutorService queue(final String name) {
		ExecutorService executor = sQueues.get(name);
		if (executor == null) {
			executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
				@Override
				public Thread newThread(Runnable r) {
					Thread t = new Thread(r, "SingleTask " + name);
					t.setDaemon(true);
					return t;
				}
			});
			sQueues.put(name, executor);
		}
		return executor;
	}

	/**
	 * The work; runs on the queue's worker thread.
	 */
	public abstract void onRun();

	public void execute(String... names) {
		String name = names != null && names.length > 0 && names[0] != null ? names[0] : DEFAULT_QUEUE;
		queue(name).execute(new Runnable() {
			@Override
			public void run() {
				onRun();
			}
		});
	}
}
