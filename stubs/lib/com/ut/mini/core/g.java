/*
 * Stand-in for the UT analytics SDK (com.ut.mini), only the members the AliTv SDK's UtTracker
 * calls: the app key the hits are sent under.
 */
package com.ut.mini.core;

public class g {

    /** An app key and the device it is used on. */
    public static class b {

        private final String appKey;
        private final String deviceId;

        public b(String appKey, String deviceId) {
            this.appKey = appKey;
            this.deviceId = deviceId;
        }

        public String a() {
            return appKey;
        }

    }

}
