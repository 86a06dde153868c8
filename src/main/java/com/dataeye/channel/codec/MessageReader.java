/*
 * Decodes bytes written by MessageWriter with one cursor, pos, that moves forward through the
 * data. Each public read calls find, which scans heads until it reaches the wanted tag and skips
 * lower-tagged fields. readValue then decodes the field by the type that the fallback or prototype
 * implies. Nested messages recurse through Message2.readFrom on this same reader. Because find
 * never moves the cursor back past a field, readFrom must ask for its tags in ascending order, or
 * a field read out of order is reported missing. headType and headTag pass the last head from find
 * to the decoders.
 */
package com.dataeye.channel.codec;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Reads fields in the format described in {@link MessageTemplate}, in the order of their tags.
 * A missing required tag, a field of another type or data that ends too soon raise
 * {@link CodecException}. An absent optional tag gives the fallback value passed in; for
 * {@link #read(Object, int, boolean)} the argument is a prototype (a map with one entry, a list
 * with one element, or a message) that tells the types to read, and an absent tag gives null.
 */
public class MessageReader {
    private final byte[] data;
    /**
     * Index of the next unread byte. It only grows, except when find rewinds to a head it has just
     * peeked at.
     */
    private int pos;
    /**
     * Type and tag of the most recent head. The decoders read these instead of taking them as
     * parameters, so they are only valid right after readHead.
     */
    private int headType;
    private int headTag;

    public MessageReader(byte[] data) {
        this.data = data;
    }

    public String read(int tag, boolean required) {
        return read((String) null, tag, required);
    }

    public String read(String fallback, int tag, boolean required) {
        // The empty string only tells readValue to decode a STRING.
        return find(tag, required) ? (String) readValue("", tag) : fallback;
    }

    public byte read(byte fallback, int tag, boolean required) {
        // The stored field may be BYTE, INT or LONG as long as the value fits a byte: an INT
        // holding 100 is accepted, one holding 300 raises CodecException.
        return find(tag, required) ? (byte) readNumber(tag, Byte.MIN_VALUE, Byte.MAX_VALUE) : fallback;
    }

    public int read(int fallback, int tag, boolean required) {
        return find(tag, required) ? (int) readNumber(tag, Integer.MIN_VALUE, Integer.MAX_VALUE) : fallback;
    }

    public long read(long fallback, int tag, boolean required) {
        return find(tag, required) ? readNumber(tag, Long.MIN_VALUE, Long.MAX_VALUE) : fallback;
    }

    /**
     * Gives null, not the prototype, for an absent optional tag. Otherwise it gives a HashMap, an
     * ArrayList, a new message of the prototype's class, a boxed number or a String.
     */
    public Object read(Object prototype, int tag, boolean required) {
        return find(tag, required) ? readValue(prototype, tag) : null;
    }

    /** Moves to the field of this tag, leaving its head read; false if the message has none. */
    private boolean find(int tag, boolean required) {
        // Running out of data, like meeting STRUCT_END, means the tag is absent from the current
        // message.
        while (pos < data.length) {
            int start = pos;
            readHead();
            // The reader assumes ascending tags, so a higher tag or the end of the enclosing
            // struct proves the wanted tag is absent. Rewinding to start leaves that head for the
            // next read or for skipToEnd.
            if (headType == MessageTemplate.STRUCT_END || headTag > tag) {
                pos = start;
                break;
            }
            if (headTag == tag) {
                return true;
            }
            // A lower-tagged field that the caller does not read is skipped whole, including any
            // nested content.
            skip(headType);
        }
        if (required) {
            throw new CodecException("required tag " + tag + " missing");
        }
        return false;
    }

    private Object readValue(Object prototype, int tag) {
        // The type to expect comes from the prototype, not from the head. Only numbers are allowed
        // to differ from the head's type.
        int type = MessageTemplate.typeOf(prototype, tag);
        switch (type) {
            // Numeric prototypes accept any numeric head and only check its range, so an INT on
            // the wire can be read into a long, or into a byte if it is small enough.
            case MessageTemplate.BYTE:
                return (byte) readNumber(tag, Byte.MIN_VALUE, Byte.MAX_VALUE);
            case MessageTemplate.INT:
                return (int) readNumber(tag, Integer.MIN_VALUE, Integer.MAX_VALUE);
            case MessageTemplate.LONG:
                return readNumber(tag, Long.MIN_VALUE, Long.MAX_VALUE);
            default:
                break;
        }
        // Every other type must match the wire exactly: a STRING head read with a list prototype
        // raises CodecException.
        if (headType != type) {
            throw new CodecException("tag " + tag + ": type " + headType + ", expected " + type);
        }
        switch (type) {
            case MessageTemplate.STRING:
                // readCount has already bounded the length by the remaining bytes, so the String
                // constructor cannot run past the data.
                int length = readCount();
                String value = new String(data, pos, length, StandardCharsets.UTF_8);
                pos += length;
                return value;
            case MessageTemplate.MAP:
                // Only the first prototype entry is used, as the template for every key and every
                // value.
                Iterator<?> entries = ((Map<?, ?>) prototype).entrySet().iterator();
                if (!entries.hasNext()) {
                    throw new CodecException("tag " + tag + ": empty map prototype");
                }
                Map.Entry<?, ?> entry = (Map.Entry<?, ?>) entries.next();
                int pairs = readCount();
                HashMap<Object, Object> map = new HashMap<>();
                for (int i = 0; i < pairs; i++) {
                    // Keys are tag 0 and values tag 1, read through the public read so they can
                    // nest. A missing half raises CodecException, and a duplicate key keeps the
                    // later value.
                    Object key = read(entry.getKey(), 0, true);
                    map.put(key, read(entry.getValue(), 1, true));
                }
                return map;
            case MessageTemplate.LIST:
                Iterator<?> elements = ((Collection<?>) prototype).iterator();
                if (!elements.hasNext()) {
                    throw new CodecException("tag " + tag + ": empty list prototype");
                }
                // As with maps, only the first prototype element matters, and every item is read
                // as tag 0.
                Object element = elements.next();
                int items = readCount();
                ArrayList<Object> list = new ArrayList<>();
                for (int i = 0; i < items; i++) {
                    list.add(read(element, 0, true));
                }
                return list;
            default:
                // Creates an instance of the prototype's class with its no-argument constructor
                // and lets it read its own fields. skipToEnd then discards unread fields up to and
                // including STRUCT_END, so the cursor lands just after the nested message.
                Message2 message = MessageTemplate.newMessage((Message2) prototype);
                message.readFrom(this);
                skipToEnd();
                return message;
        }
    }

    /** A BYTE, INT or LONG field's value, which must fit between min and max. */
    private long readNumber(int tag, long min, long max) {
        long value;
        if (headType == MessageTemplate.BYTE) {
            need(1);
            // A BYTE is signed, so the byte 0xFF reads as -1.
            value = data[pos++];
        } else if (headType == MessageTemplate.INT) {
            value = readInt();
        } else if (headType == MessageTemplate.LONG) {
            // The high int is read first, as Java evaluates operands left to right. The low int is
            // masked so its sign bit does not reach the high half: high 1 and low -1 give
            // 0x1FFFFFFFF.
            value = (long) readInt() << 32 | (readInt() & 0xffffffffL);
        } else {
            throw new CodecException("tag " + tag + ": type " + headType + " is not a number");
        }
        // The range is checked after decoding, so the caller's narrowing cast never truncates.
        if (value < min || value > max) {
            throw new CodecException("tag " + tag + ": " + value + " out of range");
        }
        return value;
    }

    /** Skips the rest of a nested message, up to and with its STRUCT_END. */
    private void skipToEnd() {
        int type;
        // Consumes heads and values until a STRUCT_END head, which carries no value. Nested
        // structs recurse through skip, and data that ends early throws from need.
        do {
            type = readHead();
            skip(type);
        } while (type != MessageTemplate.STRUCT_END);
    }

    private int readHead() {
        need(1);
        // The byte is masked to 0..255 before splitting: the high four bits are the type and the
        // low four the tag.
        int head = data[pos++] & 0xff;
        headType = head >> 4;
        headTag = head & 15;
        // 15 escapes to a full tag byte: the bytes 0x3F 0x14 are a STRING with tag 20.
        if (headTag == 15) {
            need(1);
            headTag = data[pos++] & 0xff;
        }
        // The writer only produces types 0 to 7, so 8 to 15 mean the data is corrupt.
        if (headType > MessageTemplate.STRUCT_END) {
            throw new CodecException("bad type " + headType + " at " + (pos - 1));
        }
        return headType;
    }

    private void skip(int type) {
        switch (type) {
            case MessageTemplate.BYTE:
                skipBytes(1);
                break;
            case MessageTemplate.INT:
                skipBytes(4);
                break;
            case MessageTemplate.LONG:
                skipBytes(8);
                break;
            case MessageTemplate.STRING:
                skipBytes(readCount());
                break;
            case MessageTemplate.MAP:
            case MessageTemplate.LIST:
                // A map holds a key field and a value field per entry, so a count of 3 means six
                // fields to skip, each with its own head.
                int fields = readCount() * (type == MessageTemplate.MAP ? 2 : 1);
                for (int i = 0; i < fields; i++) {
                    skip(readHead());
                }
                break;
            case MessageTemplate.STRUCT_BEGIN:
                skipToEnd();
                break;
            // Only STRUCT_END reaches here, because readHead rejects higher types, and it has no
            // value after its head.
            default:
                break;
        }
    }

    /** A length or count, which cannot be more than the bytes left. */
    private int readCount() {
        // Bounding the count by the remaining bytes rejects negative or huge values before any
        // loop runs. The bound also holds for element counts, since each element takes at least
        // one head byte.
        int count = readInt();
        if (count < 0 || count > data.length - pos) {
            throw new CodecException("bad length " + count + " at " + (pos - 4));
        }
        return count;
    }

    private int readInt() {
        need(4);
        // Big-endian: the bytes 00 00 01 02 give 258.
        int value = (data[pos] & 0xff) << 24 | (data[pos + 1] & 0xff) << 16
                | (data[pos + 2] & 0xff) << 8 | (data[pos + 3] & 0xff);
        pos += 4;
        return value;
    }

    private void skipBytes(int count) {
        need(count);
        pos += count;
    }

    private void need(int count) {
        // Written as a subtraction so that pos + count cannot overflow for a large count.
        if (count > data.length - pos) {
            throw new CodecException("data ends at " + data.length + ", " + count + " more bytes needed at " + pos);
        }
    }
}
