/*
 * Unchecked exception, visible only within its package, that carries a message.
 */
package com.dataeye.channel.codec;

class CodecException extends RuntimeException {
    public CodecException(String str) {
        super(str);
    }
}
