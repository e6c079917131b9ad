/*
 * Argument exception that also keeps the buffer and the offset involved in the failure.
 */
package com.belvovio.comparison.internal.core.net.system.lang;

import com.belvovio.comparison.internal.system.array.SerializableAttribute;

@SerializableAttribute
public final class BufferException extends ArgumentException3
{
    private byte[] data = null;
    private int offset = 0;
    
    public BufferException(final String msg, final byte[] buffer, final int offset) {
        super(msg);
        // The array reference is stored as given, without a copy.
        this.data = buffer;
        this.offset = offset;
    }
}
