/*
 * Carries one event as a tagged message with fields at tags 0 to 6, read and written in the same
 * tag order. Every field is read with true as the last argument, and writeTo writes all seven
 * without null checks.
 */
package com.dataeye.channel.model;

import com.dataeye.channel.codec.Message2;
import com.dataeye.channel.codec.MessageReader;
import com.dataeye.channel.codec.MessageWriter;
import java.util.HashMap;
import java.util.Map;

public final class EventRecord extends Message2 implements Cloneable {
    public String name;
    public long time;
    public int category;
    public int level;
    public String message;
    public long duration;
    public Map properties;

    public EventRecord() {
        name = "";
        time = 0;
        category = 0;
        level = 0;
        message = "";
        duration = 0;
        // Stays null until readFrom fills it or a caller assigns it.
        properties = null;
    }

    @Override
    public final void readFrom(MessageReader _os) {
        name = _os.read(0, true);
        time = _os.read(time, 1, true);
        category = _os.read(category, 2, true);
        level = _os.read(level, 3, true);
        message = _os.read(message, 4, true);
        duration = _os.read(duration, 5, true);
        // Built on the first readFrom and then shared by every EventRecord; its single
        // String-to-String entry is the sample handed to the reader for tag 6.
        if (emptyMap == null) {
            emptyMap = new HashMap();
            emptyMap.put("", "");
        }
        // The reader's result comes back as Object, hence the cast to Map.
        properties = (Map) _os.read((Object) emptyMap, 6, true);
    }

    @Override
    public final void writeTo(MessageWriter _os) {
        _os.write(name, 0);
        _os.write(time, 1);
        _os.write(category, 2);
        _os.write(level, 3);
        _os.write(message, 4);
        _os.write(duration, 5);
        _os.write(properties, 6);
    }

    // Prototype that tells the reader the map's key and value types
    static Map emptyMap;

}
