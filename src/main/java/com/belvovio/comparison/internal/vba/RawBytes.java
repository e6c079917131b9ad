/*
 * Wraps a byte array and returns the same reference it was given.
 */
package com.belvovio.comparison.internal.vba;

class RawBytes
{
    private byte[] data;
    
    public RawBytes(final byte[] data) {
        this.data = data;
    }
    
    public byte[] getData() {
        return this.data;
    }
}
