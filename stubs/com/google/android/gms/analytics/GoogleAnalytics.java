/*
 * Stand-in for Google Analytics' entry point: it makes trackers from a tracking id, or from a
 * tracker XML resource that names one as the string ga_trackingId. No hit leaves the phone.
 */
package com.google.android.gms.analytics;

import android.content.Context;
import android.content.res.XmlResourceParser;

import org.xmlpull.v1.XmlPullParser;

public class GoogleAnalytics {
    private final Context context;

    private GoogleAnalytics(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Each call gives a new object, whereas the library keeps one instance.
     */
    public static GoogleAnalytics getInstance(Context context) {
        return new GoogleAnalytics(context);
    }

    public Tracker newTracker(String trackingId) {
        return new Tracker(trackingId);
    }

    public Tracker newTracker(int configResId) {
        String trackingId = null;
        try (XmlResourceParser xml = context.getResources().getXml(configResId)) {
            while (xml.next() != XmlPullParser.END_DOCUMENT) {
                if (xml.getEventType() == XmlPullParser.START_TAG
                        && "ga_trackingId".equals(xml.getAttributeValue(null, "name"))) {
                    trackingId = xml.nextText();
                }
            }
        } catch (Exception e) {
            throw new IllegalArgumentException("Unreadable tracker config " + configResId, e);
        }
        return new Tracker(trackingId);
    }
}
