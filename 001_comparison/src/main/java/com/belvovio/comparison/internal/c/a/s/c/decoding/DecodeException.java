/*
 * Gives decoding failures two constructors on the codec exception: a message alone, or a message
 * plus a runtime exception as the cause.
 */
package com.belvovio.comparison.internal.c.a.s.c.decoding;

import com.belvovio.comparison.internal.lib.common.sdk.core.codec.CodecException;

/**
 * Base exception for decoding errors.
 */
public class DecodeException extends CodecException {
    public DecodeException(String message) {
        super(message);
    }

    public DecodeException(String message, RuntimeException ex) {
        super(message, ex);
    }
}
