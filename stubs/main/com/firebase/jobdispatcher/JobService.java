/*
 * Stand-in for Firebase JobDispatcher (not served): the base of a job's service. The dispatcher
 * stand-in runs the job by calling onStartJob directly.
 */
package com.firebase.jobdispatcher;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class JobService extends Service {

    public abstract boolean onStartJob(JobParameters job);

    public abstract boolean onStopJob(JobParameters job);

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
