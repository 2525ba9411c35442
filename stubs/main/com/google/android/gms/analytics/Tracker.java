package com.google.android.gms.analytics;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/*
 * Stand-in for Google Analytics' Tracker (play-services-analytics is not served): keeps the values
 * set on it and only logs each hit it is given; nothing leaves the device.
 */
public class Tracker {
    private static final String TAG = "GA-standin";
    private final String trackingId;
    private final Map<String, String> values = new HashMap<String, String>();

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    public void set(String key, String value) {
        values.put(key, value);
    }

    public void setScreenName(String screenName) {
        values.put("&cd", screenName);
    }

    public void send(Map<String, String> hit) {
        Log.d(TAG, trackingId + " " + values.get("&cd") + " " + hit);
    }
}
