/*
 * Holds a byte array, a read offset and an end-of-input flag, all set by callers.
 */
package com.belvovio.comparison.internal.c.a.opentype;

class InputBuffer {
    private byte[] data;
    private int offset;
    private boolean eof;

    public InputBuffer() {
        // The offset starts at 4 until setOffset changes it. eof changes only through setEof and
        // is not derived from data.
        this.offset = 4;
    }

    public final byte[] getData() {
        return data;
    }

    public final void setData(byte[] value) {
        data = value;
    }

    public final int getOffset() {
        return offset;
    }

    public final void setOffset(int value) {
        offset = value;
    }

    public final boolean isEof() {
        return eof;
    }

    public final void setEof(boolean value) {
        eof = value;
    }
}
