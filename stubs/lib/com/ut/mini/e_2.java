/*
 * Stand-in for the UT analytics SDK (com.ut.mini), only the members the AliTv SDK's UtTracker
 * calls: a tracker. It keeps the hits sent to it, with the user and app fields of the moment,
 * in memory (the latest 200); nothing leaves the device.
 */
package com.ut.mini;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class e_2 {

    private static final int MAX_HITS = 200;

    private final b_2 owner;
    private final List<Map<String, String>> hits = new ArrayList<Map<String, String>>();
    private final Map<String, String> globalProperties = new HashMap<String, String>();

    e_2(b_2 owner) {
        this.owner = owner;
    }

    /** Sends a hit. */
    public synchronized void a(Map<String, String> fields) {
        Map<String, String> hit = new HashMap<String, String>(owner.commonFields());
        hit.putAll(globalProperties);
        hit.putAll(fields);
        hits.add(hit);
        if (hits.size() > MAX_HITS) {
            hits.remove(0);
        }
    }

    /** Removes a global property from the hits to come. */
    public synchronized void b(String key) {
        globalProperties.remove(key);
    }

}
