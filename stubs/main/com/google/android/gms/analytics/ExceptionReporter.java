package com.google.android.gms.analytics;

import android.content.Context;

/*
 * Stand-in for Google Analytics' ExceptionReporter (play-services-analytics is not served): logs
 * an uncaught exception through the stand-in Tracker, then hands it on to the previous handler.
 */
public class ExceptionReporter implements Thread.UncaughtExceptionHandler {
    private final Tracker tracker;
    private final Thread.UncaughtExceptionHandler original;

    public ExceptionReporter(Tracker tracker, Thread.UncaughtExceptionHandler original, Context context) {
        this.tracker = tracker;
        this.original = original;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        if (tracker != null) {
            tracker.send(new HitBuilders.ExceptionBuilder().setDescription(String.valueOf(ex)).setFatal(true).build());
        }
        if (original != null) {
            original.uncaughtException(thread, ex);
        }
    }
}
