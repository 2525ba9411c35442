/*
 * Stand-in for Firebase JobDispatcher's Google Play driver (not served): there is no Play services
 * scheduler here, so the driver runs a job at once in the given context.
 */
package com.firebase.jobdispatcher;

import android.content.Context;

public class GooglePlayDriver {

    private final Context context;

    public GooglePlayDriver(Context context) {
        this.context = context;
    }

    int schedule(Job job) {
        try {
            JobService service = job.getService().newInstance();
            service.onStartJob(job);
            return FirebaseJobDispatcher.SCHEDULE_RESULT_SUCCESS;
        } catch (Exception e) {
            return FirebaseJobDispatcher.SCHEDULE_RESULT_UNKNOWN_ERROR;
        }
    }

    Context getContext() {
        return context;
    }
}
