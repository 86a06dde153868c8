package com.dataeye.channel.codec;

/**
 * A message of the tag-based binary format: it writes its fields under their tags and reads them
 * back by tag.
 */
public abstract class Message2 {

    /**
     * Read tags in ascending order: the reader only moves forward, so a lower tag read later looks
     * absent.
     */
    public abstract void readFrom(MessageReader reader);

    /**
     * Write tags in ascending order too, or the reader misses them.
     */
    public abstract void writeTo(MessageWriter writer);
}
