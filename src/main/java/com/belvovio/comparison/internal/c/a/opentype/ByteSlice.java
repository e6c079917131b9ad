package com.belvovio.comparison.internal.c.a.opentype;

/**
 * This class implements slice abstraction for byte array and represents given start and end of range
 */
class ByteSlice {
    private byte[] data;
    private int start;
    private int end;

    /**
     * The end is inclusive (the last index), so an empty array gives end = -1.
     */
    public ByteSlice(byte[] bytes) {
        this.data = bytes;
        this.start = 0;
        this.end = bytes.length - 1;
    }

    public ByteSlice(byte[] bytes, int i, int j) {
        this.data = bytes;
        this.start = i;
        this.end = j;
    }

    /**
     * The index is into the whole array, not relative to start, and is not checked against the
     * range.
     */
    public final byte byteAt(int i) {
        return this.data[i];
    }

    public final byte[] getData() {
        return this.data;
    }

    public final int getStart() {
        return this.start;
    }

    public final int getEnd() {
        return this.end;
    }
}
