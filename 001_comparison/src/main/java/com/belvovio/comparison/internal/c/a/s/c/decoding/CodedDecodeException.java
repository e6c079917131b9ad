/*
 * Codec exception that pairs a message with an optional integer error code. It extends the codec
 * base type directly rather than DecodeException.
 */
package com.belvovio.comparison.internal.c.a.s.c.decoding;

import com.belvovio.comparison.internal.lib.common.sdk.core.codec.CodecException;

public class CodedDecodeException extends CodecException {
    /**
     * The message-only constructor leaves this at 0.
     */
    private int code;

    public CodedDecodeException(String message) {
        super(message);
    }

    public CodedDecodeException(String message, int code) {
        super(message);
        this.code = code;
    }
}
