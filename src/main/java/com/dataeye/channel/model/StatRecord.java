/*
 * Holds one named statistic as a tagged message: the name at tag 0, then times, a counters map and
 * three counts at tags 1 to 6. Only name is read with true as the last argument, and only counters
 * is skipped on write when null.
 */
package com.dataeye.channel.model;

import com.dataeye.channel.codec.Message2;
import com.dataeye.channel.codec.MessageReader;
import com.dataeye.channel.codec.MessageWriter;
import java.util.HashMap;
import java.util.Map;

public final class StatRecord extends Message2 implements Cloneable {
    public String name;
    public long startTime;
    public Map counters;
    public long endTime;
    public int count;
    public int successCount;
    public int failCount;

    public StatRecord() {
        name = "";
        startTime = 0;
        counters = null;
        endTime = 0;
        count = 0;
        successCount = 0;
        failCount = 0;
    }

    @Override
    public final void readFrom(MessageReader _os) {
        name = _os.read(0, true);
        // Long and int fields pass their current value so read resolves to the matching primitive
        // overload.
        startTime = _os.read(startTime, 1, false);
        // The shared prototype map is created on the first read only and reused afterwards by
        // every StatRecord.
        if (emptyMap == null) {
            emptyMap = new HashMap();
            emptyMap.put("", "");
        }
        counters = (Map) _os.read((Object) emptyMap, 2, false);
        endTime = _os.read(endTime, 3, false);
        count = _os.read(count, 4, false);
        successCount = _os.read(successCount, 5, false);
        failCount = _os.read(failCount, 6, false);
    }

    @Override
    public final void writeTo(MessageWriter _os) {
        _os.write(name, 0);
        _os.write(startTime, 1);
        if (counters != null) {
            _os.write(counters, 2);
        }
        _os.write(endTime, 3);
        _os.write(count, 4);
        _os.write(successCount, 5);
        _os.write(failCount, 6);
    }

    // Prototype that tells the reader the map's key and value types
    static Map emptyMap;

}
