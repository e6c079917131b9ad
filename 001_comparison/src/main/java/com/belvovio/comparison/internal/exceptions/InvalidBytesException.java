/*
 * Serializable argument exception for bytes that could not be decoded, keeping the byte array and
 * the failing index alongside the message.
 */
package com.belvovio.comparison.internal.exceptions;

import com.belvovio.comparison.internal.core.port.platform.support.lang.SerializableType;

@SerializableType
public final class InvalidBytesException extends ArgumentException2
{
    private byte[] bytes;
    private int index;
    
    public InvalidBytesException(final String message, final byte[] bytes, final int index) {
        super(message);
        this.bytes = null;
        this.index = 0;
        // Plain assignment keeps the caller's array reference, so later changes to that array are
        // visible through this exception.
        this.bytes = bytes;
        this.index = index;
    }
}
