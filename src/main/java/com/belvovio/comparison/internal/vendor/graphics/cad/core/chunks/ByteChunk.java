/*
 * Wraps a byte array, and getData returns the field itself rather than a copy.
 */
package com.belvovio.comparison.internal.vendor.graphics.cad.core.chunks;

public class ByteChunk {
    private byte[] data;

    public final byte[] getData() {
        return data;
    }
}
