/*
 * Collects bytes in a fixed-size array, and writing beyond that size throws. getBytes returns the
 * whole array, of which only the first getSize bytes were written.
 */
package com.belvovio.comparison.internal.c.a.opentype;

class ByteSink {
    private byte[] buffer;
    private int count;

    public ByteSink(int size) {
        buffer = new byte[size];
    }

    public final void writeByte(byte value) {
        buffer[count++] = value;
    }

    public final byte[] getBytes() {
        return buffer;
    }

    public final int getSize() {
        return count;
    }
}
