/*
 * Stand-in for Google Analytics' hit builders: build() gives the hit's fields, named as in the
 * measurement protocol (&t the hit type, &sc the session control, &ec/&ea/&el the event's
 * category, action and label).
 */
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {

    public static class AppViewBuilder {
        private final Map<String, String> fields = new HashMap<String, String>();

        public AppViewBuilder() {
            fields.put("&t", "screenview");
        }

        public AppViewBuilder setNewSession() {
            fields.put("&sc", "start");
            return this;
        }

        public Map<String, String> build() {
            return new HashMap<String, String>(fields);
        }
    }

    public static class EventBuilder {
        private final Map<String, String> fields = new HashMap<String, String>();

        public EventBuilder() {
            fields.put("&t", "event");
        }

        public EventBuilder setCategory(String category) {
            fields.put("&ec", category);
            return this;
        }

        public EventBuilder setAction(String action) {
            fields.put("&ea", action);
            return this;
        }

        public EventBuilder setLabel(String label) {
            fields.put("&el", label);
            return this;
        }

        public Map<String, String> build() {
            return new HashMap<String, String>(fields);
        }
    }
}
