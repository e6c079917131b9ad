/*
 * Mutable holder for one byte array, kept by reference.
 */
package com.belvovio.comparison.internal.c.a.opentype;

class ByteHolder {
    private byte[] data;

    public final byte[] getData() {
        return data;
    }

    public final void setData(byte[] value) {
        data = value;
    }
}
