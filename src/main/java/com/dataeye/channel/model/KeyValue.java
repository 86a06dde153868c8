/*
 * A pair of strings as a tagged message; the class and its methods are not final, so subclasses
 * may override them.
 */
package com.dataeye.channel.model;

import com.dataeye.channel.codec.Message2;
import com.dataeye.channel.codec.MessageReader;
import com.dataeye.channel.codec.MessageWriter;

public class KeyValue extends Message2 implements Cloneable {
    public String value1;
    public String value2;

    public KeyValue() {
        value1 = "";
        value2 = "";
    }

    @Override
    public void readFrom(MessageReader _os) {
        value1 = _os.read(0, true);
        value2 = _os.read(1, false);
    }

    @Override
    public void writeTo(MessageWriter _os) {
        _os.write(value1, 0);
        // value2 is read with false and is left out of the output when null.
        if (value2 != null) {
            _os.write(value2, 1);
        }
    }
}
