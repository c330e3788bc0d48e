/*
 * Stand-in for Google Analytics' Tracker: with no analytics service here, each hit that is sent is
 * written to the log with the tracker's id and the screen name that is set.
 */
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

public class Tracker {
    private final String trackingId;
    private String screenName;

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void send(Map<String, String> hit) {
        Map<String, String> fields = new TreeMap<String, String>(hit);
        if (screenName != null) {
            fields.put("&cd", screenName);
        }
        Log.i("Tracker", trackingId + " " + fields);
    }
}
