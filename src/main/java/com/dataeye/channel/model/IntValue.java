/*
 * Wraps one int carried as a tagged message at tag 0.
 */
package com.dataeye.channel.model;

import com.dataeye.channel.codec.Message2;
import com.dataeye.channel.codec.MessageReader;
import com.dataeye.channel.codec.MessageWriter;

public final class IntValue extends Message2 implements Cloneable {
    public int value;

    public IntValue() {
        value = 0;
    }

    @Override
    public final void readFrom(MessageReader _os) {
        // Read with false as the last argument, unlike writeTo, which always writes the value.
        value = _os.read(value, 0, false);
    }

    @Override
    public final void writeTo(MessageWriter _os) {
        _os.write(value, 0);
    }
}
