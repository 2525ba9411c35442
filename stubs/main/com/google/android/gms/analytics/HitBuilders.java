package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

/*
 * Stand-in for Google Analytics' HitBuilders (play-services-analytics is not served): builds the
 * parameter map of a hit, which the stand-in Tracker only logs.
 */
public class HitBuilders {

    public static class ScreenViewBuilder {
        private final Map<String, String> map = new HashMap<String, String>();

        public ScreenViewBuilder() {
            map.put("&t", "screenview");
        }

        public ScreenViewBuilder setCustomDimension(int index, String dimension) {
            map.put("&cd" + index, dimension);
            return this;
        }

        /**
         * Stores the whole URL under "&dl", whereas the library's builder parses the URL's utm_
         * campaign parameters into campaign fields and sets no "&dl".
         */
        public ScreenViewBuilder setCampaignParamsFromUrl(String url) {
            map.put("&dl", url);
            return this;
        }

        public Map<String, String> build() {
            return new HashMap<String, String>(map);
        }
    }

    public static class EventBuilder {
        private final Map<String, String> map = new HashMap<String, String>();

        public EventBuilder() {
            map.put("&t", "event");
        }

        public EventBuilder setCategory(String category) {
            map.put("&ec", category);
            return this;
        }

        public EventBuilder setAction(String action) {
            map.put("&ea", action);
            return this;
        }

        public EventBuilder setLabel(String label) {
            map.put("&el", label);
            return this;
        }

        public EventBuilder setValue(long value) {
            map.put("&ev", Long.toString(value));
            return this;
        }

        public EventBuilder setCustomDimension(int index, String dimension) {
            map.put("&cd" + index, dimension);
            return this;
        }

        /**
         * As in ScreenViewBuilder, the raw URL goes under "&dl" rather than being split into utm_
         * campaign fields as the library does.
         */
        public EventBuilder setCampaignParamsFromUrl(String url) {
            map.put("&dl", url);
            return this;
        }

        public Map<String, String> build() {
            return new HashMap<String, String>(map);
        }
    }

    public static class ExceptionBuilder {
        private final Map<String, String> map = new HashMap<String, String>();

        public ExceptionBuilder() {
            map.put("&t", "exception");
        }

        public ExceptionBuilder setDescription(String description) {
            map.put("&exd", description);
            return this;
        }

        public ExceptionBuilder setFatal(boolean fatal) {
            map.put("&exf", fatal ? "1" : "0");
            return this;
        }

        public Map<String, String> build() {
            return new HashMap<String, String>(map);
        }
    }
}
