/*
 * Named string-keyed parameter set carried as a tagged message: name at tag 0, the params map at
 * tag 1, both read with true and both written unconditionally.
 */
package com.dataeye.channel.model;

import com.dataeye.channel.codec.Message2;
import com.dataeye.channel.codec.MessageReader;
import com.dataeye.channel.codec.MessageWriter;
import java.util.HashMap;
import java.util.Map;

/**
 * 参数集（key、value）
 */
public final class ParamMap extends Message2 implements Cloneable {
    public String name;
    /**
     * Stays null until readFrom fills it or a caller assigns it.
     */
    public Map params;

    public ParamMap() {
        name = "";
        params = null;
    }

    @Override
    public final void readFrom(MessageReader _os) {
        name = _os.read(0, true);
        // The prototype is built once, on the first read, and reused by every later ParamMap read.
        if (emptyMap == null) {
            emptyMap = new HashMap();
            emptyMap.put("", "");
        }
        params = (Map) _os.read((Object) emptyMap, 1, true);
    }

    @Override
    public final void writeTo(MessageWriter _os) {
        _os.write(name, 0);
        _os.write(params, 1);
    }

    // Prototype that tells the reader the map's key and value types
    static Map emptyMap;

}
