/*
 * Two ints carried as a tagged message, first at tag 0 and second at tag 1, both read with true as
 * the last argument.
 */
package com.dataeye.channel.model;

import com.dataeye.channel.codec.Message2;
import com.dataeye.channel.codec.MessageReader;
import com.dataeye.channel.codec.MessageWriter;

public final class IntPair extends Message2 implements Cloneable {
    public int first;
    public int second;

    public IntPair() {
        first = 0;
        second = 0;
    }

    public IntPair(int first, int second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final void readFrom(MessageReader _os) {
        // Current values go in as the first argument, so the int overloads of read are chosen.
        first = _os.read(first, 0, true);
        second = _os.read(second, 1, true);
    }

    @Override
    public final void writeTo(MessageWriter _os) {
        _os.write(first, 0);
        _os.write(second, 1);
    }

}
