package com.evmelin.Telecarecloud.thread;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * UiTask runs onRun on a worker thread and then onUiRun on the main thread, after onRun.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UiTaskTest {

	@Test
	public void onUiRunFollowsOnRunOnTheMainThread() throws Exception {
		final List<String> events = Collections.synchronizedList(new ArrayList<String>());
		final CountDownLatch ran = new CountDownLatch(1);
		new UiTask() {
			@Override
			public void onRun() {
				events.add("onRun main=" + (Looper.myLooper() == Looper.getMainLooper()));
				ran.countDown();
			}

			@Override
			public void onUiRun() {
				events.add("onUiRun main=" + (Looper.myLooper() == Looper.getMainLooper()));
			}
		}.execute();

		assertTrue(ran.await(5, TimeUnit.SECONDS));
		// The worker posts onUiRun to the main looper, which runs it once the looper is idled.
		long end = System.currentTimeMillis() + 5000;
		while (events.size() < 2 && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		assertEquals(Arrays.asList("onRun main=false", "onUiRun main=true"), events);
	}
}
