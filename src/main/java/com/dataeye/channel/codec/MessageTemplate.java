package com.dataeye.channel.codec;

import java.util.Collection;
import java.util.Map;

/**
 * The wire types of the format, and which of them a value (or a reader's prototype) takes.
 * <p>
 * A field is a head byte, the type in the high 4 bits and the tag in the low 4 (15 means the tag
 * follows in the next byte), then its value: BYTE 1 byte, INT 4 and LONG 8 (big-endian), STRING a
 * 4-byte length and UTF-8 bytes, MAP a 4-byte count and as many key (tag 0) and value (tag 1)
 * fields, LIST a 4-byte count and as many fields tagged 0, STRUCT_BEGIN the message's fields up to
 * a STRUCT_END head. A message on its own is its fields up to the end of the data.
 */
final class MessageTemplate {
    /**
     * Each type fits the 4 high bits of a head byte; the reader rejects anything above STRUCT_END.
     */
    static final int BYTE = 0;
    static final int INT = 1;
    static final int LONG = 2;
    static final int STRING = 3;
    static final int MAP = 4;
    static final int LIST = 5;
    static final int STRUCT_BEGIN = 6;
    static final int STRUCT_END = 7;

    private MessageTemplate() {
    }

    /**
     * Short, Boolean, Float, Double, arrays and null are not encodable; tag only names the field
     * in the error.
     */
    static int typeOf(Object value, int tag) {
        if (value instanceof Byte) {
            return BYTE;
        } else if (value instanceof Integer) {
            return INT;
        } else if (value instanceof Long) {
            return LONG;
        } else if (value instanceof String) {
            return STRING;
        } else if (value instanceof Map) {
            return MAP;
        } else if (value instanceof Collection) {
            return LIST;
        } else if (value instanceof Message2) {
            // A message is written as STRUCT_BEGIN; STRUCT_END only ever appears as the closing
            // head.
            return STRUCT_BEGIN;
        }
        throw new CodecException("tag " + tag + ": cannot encode "
                + (value == null ? "null" : value.getClass().getName()));
    }

    /** A new, empty message of the prototype's class, for the reader to fill. */
    static Message2 newMessage(Message2 prototype) {
        try {
            // The class needs an accessible no-argument constructor; a non-static inner class or a
            // private constructor fails with CodecException.
            return prototype.getClass().getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new CodecException("cannot create " + prototype.getClass().getName() + ": " + e);
        }
    }
}
