/*
 * Stand-in for the UT analytics SDK (com.ut.mini), only the members the AliTv SDK's UtTracker
 * calls: the hit builders. b is a hit's fields, a an event hit, c a page hit.
 */
package com.ut.mini;

import java.util.HashMap;
import java.util.Map;

public class c_2 {

    /** A hit: its properties and fields. */
    public static class b {

        protected final Map<String, String> fields = new HashMap<String, String>();

        /** Adds the hit's properties. */
        public b a(Map<String, String> properties) {
            if (properties != null) {
                fields.putAll(properties);
            }
            return this;
        }

        /** The fields to send. */
        public Map<String, String> a() {
            return new HashMap<String, String>(fields);
        }

    }

    /** An event hit. */
    public static class a extends b {

        public a(String eventId) {
            fields.put("_event_id", eventId);
        }

    }

    /** A page hit. */
    public static class c extends b {

        public c(String pageName) {
            fields.put("_page", pageName);
        }

        /** The page the user came from. */
        public c a(String referPage) {
            fields.put("_refer_page", referPage);
            return this;
        }

    }

}
