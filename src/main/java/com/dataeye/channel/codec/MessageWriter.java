/*
 * Encodes values into a growable byte buffer. Every public write goes through writeValue, which
 * picks the wire type from the value's runtime class, writes the head and then the value. It
 * recurses for map entries, list items and nested messages. A Message2 writes its fields by
 * calling back into this same writer, and writeValue closes it with a STRUCT_END head. Fields go
 * out in call order, so callers must write tags in ascending order for MessageReader to find them.
 */
package com.dataeye.channel.codec;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collection;
import java.util.Map;

/**
 * Writes fields in the format described in {@link MessageTemplate}. A null value cannot be written.
 */
public class MessageWriter {
    /**
     * len is the count of bytes used, and toByteArray copies only that prefix.
     */
    private byte[] buf = new byte[128];
    private int len;

    public void write(String value, int tag) {
        writeValue(value, tag);
    }

    public void write(int value, int tag) {
        writeValue(value, tag);
    }

    public void write(long value, int tag) {
        writeValue(value, tag);
    }

    /**
     * Keys and values are typed by their runtime class, so a null key or value fails in typeOf.
     */
    public void write(Map value, int tag) {
        writeValue(value, tag);
    }

    public void write(Collection value, int tag) {
        writeValue(value, tag);
    }

    public void write(Message2 value, int tag) {
        writeValue(value, tag);
    }

    /**
     * Has its own name because a byte argument to write would resolve to write(int, int) and go
     * out as an INT.
     */
    public void writeByte(byte value, int tag) {
        writeValue(value, tag);
    }

    public byte[] toByteArray() {
        return Arrays.copyOf(buf, len);
    }

    private void writeValue(Object value, int tag) {
        int type = MessageTemplate.typeOf(value, tag);
        writeHead(type, tag);
        switch (type) {
            case MessageTemplate.BYTE:
                put((Byte) value);
                break;
            case MessageTemplate.INT:
                putInt((Integer) value);
                break;
            case MessageTemplate.LONG:
                // High 32 bits first, then the low 32, matching the reader's big-endian LONG.
                putInt((int) ((Long) value >>> 32));
                putInt((int) (long) (Long) value);
                break;
            case MessageTemplate.STRING:
                // The length prefix counts UTF-8 bytes, not chars: "é" is 1 char but has a length
                // of 2.
                byte[] bytes = ((String) value).getBytes(StandardCharsets.UTF_8);
                putInt(bytes.length);
                ensure(bytes.length);
                System.arraycopy(bytes, 0, buf, len, bytes.length);
                len += bytes.length;
                break;
            case MessageTemplate.MAP:
                Map<?, ?> map = (Map<?, ?>) value;
                putInt(map.size());
                // Entries go out in the map's iteration order; the reader builds a HashMap, so
                // that order is not kept.
                for (Map.Entry<?, ?> entry : map.entrySet()) {
                    writeValue(entry.getKey(), 0);
                    writeValue(entry.getValue(), 1);
                }
                break;
            case MessageTemplate.LIST:
                Collection<?> list = (Collection<?>) value;
                putInt(list.size());
                for (Object item : list) {
                    writeValue(item, 0);
                }
                break;
            default:
                ((Message2) value).writeTo(this);
                writeHead(MessageTemplate.STRUCT_END, 0);
                break;
        }
    }

    private void writeHead(int type, int tag) {
        // Tags must fit in one byte. Tags 0 to 14 share the head byte and 15 and up need an extra
        // byte: INT tag 3 is 0x13, LONG tag 15 is 0x2F 0x0F.
        if (tag < 0 || tag > 255) {
            throw new CodecException("tag " + tag + " out of range");
        }
        if (tag < 15) {
            put((byte) (type << 4 | tag));
        } else {
            put((byte) (type << 4 | 15));
            put((byte) tag);
        }
    }

    private void putInt(int value) {
        put((byte) (value >>> 24));
        put((byte) (value >>> 16));
        put((byte) (value >>> 8));
        put((byte) value);
    }

    private void put(byte value) {
        ensure(1);
        buf[len++] = value;
    }

    private void ensure(int more) {
        if (len + more > buf.length) {
            // Grows to double the size, or to exactly what is needed if a single write needs more,
            // so repeated puts stay cheap on average.
            buf = Arrays.copyOf(buf, Math.max(buf.length * 2, len + more));
        }
    }
}
