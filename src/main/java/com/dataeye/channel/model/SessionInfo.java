/*
 * Holds session details as a tagged message with tags 0 to 6. Only appKey is read with true as the
 * last argument; the rest are read with false. writeTo always writes appKey, platform and flags,
 * and writes userId, token, deviceId and extras only when they are non-null.
 */
package com.dataeye.channel.model;

import com.dataeye.channel.codec.Message2;
import com.dataeye.channel.codec.MessageReader;
import com.dataeye.channel.codec.MessageWriter;
import java.util.HashMap;
import java.util.Map;

public final class SessionInfo extends Message2 implements Cloneable {
    public String appKey;
    public String userId;
    public String token;
    public String deviceId;
    public int platform;
    public int flags;
    public Map extras;

    public SessionInfo() {
        appKey = "";
        userId = "";
        token = "";
        deviceId = "";
        platform = 0;
        flags = 0;
        // Stays null until filled by readFrom or set by a caller.
        extras = null;
    }

    @Override
    public final void readFrom(MessageReader _os) {
        appKey = _os.read(0, true);
        userId = _os.read(1, false);
        token = _os.read(2, false);
        deviceId = _os.read(3, false);
        // The current int values go in first so the int overload of read is chosen.
        platform = _os.read(platform, 4, false);
        flags = _os.read(flags, 5, false);
        // Lazily built and shared by every SessionInfo; later reads skip this block.
        if (emptyMap == null) {
            emptyMap = new HashMap();
            emptyMap.put("", "");
        }
        extras = (Map) _os.read((Object) emptyMap, 6, false);
    }

    @Override
    public final void writeTo(MessageWriter _os) {
        _os.write(appKey, 0);
        if (userId != null) {
            _os.write(userId, 1);
        }
        if (token != null) {
            _os.write(token, 2);
        }
        if (deviceId != null) {
            _os.write(deviceId, 3);
        }
        _os.write(platform, 4);
        _os.write(flags, 5);
        if (extras != null) {
            _os.write(extras, 6);
        }
    }

    // Prototype that tells the reader the map's key and value types
    static Map emptyMap;

}
