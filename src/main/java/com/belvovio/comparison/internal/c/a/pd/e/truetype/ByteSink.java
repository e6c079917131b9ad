/*
 * Fixed-capacity byte buffer filled in order; position counts the bytes written, and writing past
 * capacity throws ArrayIndexOutOfBoundsException.
 */
package com.belvovio.comparison.internal.c.a.pd.e.truetype;

class ByteSink {
    private byte[] buffer;
    private int position;

    public ByteSink(int bufferSize) {
        buffer = new byte[bufferSize];
    }

    public void write(byte value) {
        buffer[position++] = value;
    }

    public byte[] getBuffer() {
        return buffer;
    }

    public int getPosition() {
        return position;
    }
}
