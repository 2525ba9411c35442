/*
 * Stand-in for Firebase JobDispatcher (not served): what a scheduled job is told when it runs.
 */
package com.firebase.jobdispatcher;

public interface JobParameters {

    String getTag();

    Class<? extends JobService> getService();
}
