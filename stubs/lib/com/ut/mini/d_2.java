/*
 * Stand-in for the UT analytics SDK (com.ut.mini), only the members the AliTv SDK's UtTracker
 * calls: the page-tracking switch.
 */
package com.ut.mini;

public class d_2 {

    private static final d_2 instance = new d_2();

    private boolean autoPageTrack = true;

    public static d_2 a() {
        return instance;
    }

    /** Turns off automatic page tracking; the SDK sends its page hits itself. */
    public synchronized void b() {
        autoPageTrack = false;
    }

}
