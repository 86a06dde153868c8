/*
 * Holds one report as a tagged message of eleven fields at tags 0 to 10. Tags 0 to 5 are strings
 * and one int, read with true as the last argument and always written; tags 6 to 10 are a map, an
 * IntValue and three lists, read with false and written only when non-null. For each of those
 * five, readFrom first builds a static prototype once and hands it to the reader, then casts the
 * Object it returns.
 */
package com.dataeye.channel.model;

import com.dataeye.channel.codec.Message2;
import com.dataeye.channel.codec.MessageReader;
import com.dataeye.channel.codec.MessageWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class ReportRequest extends Message2 implements Cloneable {
    public String appId;
    public String eventName;
    public int reportType;
    public String sessionId;
    public String locale;
    public String channelCode;
    public Map properties;
    public IntValue status;
    public ArrayList events;
    public ArrayList records;
    public ArrayList stats;

    public ReportRequest() {
        // Fixed default app id and report type; readFrom overwrites both.
        appId = "830220000";
        eventName = "";
        reportType = 4;
        sessionId = "";
        locale = "";
        channelCode = "";
        properties = null;
        status = null;
        events = null;
        records = null;
        stats = null;
    }

    @Override
    public final void readFrom(MessageReader _os) {
        appId = _os.read(0, true);
        eventName = _os.read(1, true);
        reportType = _os.read(reportType, 2, true);
        sessionId = _os.read(3, true);
        locale = _os.read(4, true);
        channelCode = _os.read(5, true);
        if (emptyMap == null) {
            emptyMap = new HashMap();
            emptyMap.put("", "");
        }
        properties = (Map) _os.read((Object) emptyMap, 6, false);
        // A single IntValue instance serves as the prototype for tag 7 across all reads.
        if (defaultStatus == null) {
            defaultStatus = new IntValue();
        }
        status = (IntValue) _os.read(defaultStatus, 7, false);
        // Each list prototype holds one empty element of the expected type: IntPair for events,
        // EventRecord for records, StatRecord for stats.
        if (defaultEvents == null) {
            defaultEvents = new ArrayList();
            IntPair _e1 = new IntPair();
            defaultEvents.add(_e1);
        }
        events = (ArrayList) _os.read((Object) defaultEvents, 8, false);
        if (defaultRecords == null) {
            defaultRecords = new ArrayList();
            EventRecord _e2 = new EventRecord();
            defaultRecords.add(_e2);
        }
        records = (ArrayList) _os.read((Object) defaultRecords, 9, false);
        if (defaultStats == null) {
            defaultStats = new ArrayList();
            StatRecord _e3 = new StatRecord();
            defaultStats.add(_e3);
        }
        stats = (ArrayList) _os.read((Object) defaultStats, 10, false);
    }

    @Override
    public final void writeTo(MessageWriter _os) {
        _os.write(appId, 0);
        _os.write(eventName, 1);
        _os.write(reportType, 2);
        _os.write(sessionId, 3);
        _os.write(locale, 4);
        _os.write(channelCode, 5);
        // Null optional fields are left out of the output, so a reader sees those tags as absent.
        if (properties != null) {
            _os.write(properties, 6);
        }
        if (status != null) {
            _os.write(status, 7);
        }
        if (events != null) {
            _os.write(events, 8);
        }
        if (records != null) {
            _os.write(records, 9);
        }
        if (stats != null) {
            _os.write(stats, 10);
        }
    }

    // Prototypes that tell the reader the element types of each field
    static Map emptyMap;
    /**
     * Built lazily in readFrom and shared by every instance.
     */
    static IntValue defaultStatus;
    static ArrayList defaultEvents;
    static ArrayList defaultRecords;
    static ArrayList defaultStats;

}
