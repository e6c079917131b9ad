/*
 * A byte array with a separately tracked length that changes only through resize, which
 * reallocates and copies the old bytes; setData replaces the array without touching length.
 */
package com.belvovio.comparison.internal.geometry.curve;

public class ResizableBuffer {
    private byte[] data;
    private long length;
    private long offset;

    public final byte[] getData() {
        return data;
    }

    public final void setData(byte[] value) {
        data = value;
    }

    public final long getLength() {
        return length;
    }

    private void setLength(long value) {
        length = value;
    }

    public final void setOffset(long value) {
        offset = value;
    }

    /**
     * Growing from 4 to 10 copies 4 bytes and leaves 6 zero bytes, shrinking from 4 to 2 keeps the
     * first 2, and an equal length returns before any reallocation.
     */
    public final void resize(long new_length) {
        byte[] old_data = getData();

        long old_length = getLength();

        if (new_length == old_length) {
            return;
        }

        // A length of 2^31 or more becomes a negative int here, and the array allocation throws.
        setData(new byte[(int) (new_length & 0xffffffffL)]);

        if (old_data != null) {
            // getLength still gives the old length here because setLength runs last, so this picks
            // the smaller of the old and new sizes to copy.
            if ((new_length & 0xffffffffL) > (getLength() & 0xffffffffL)) {
                System.arraycopy(old_data, 0, getData(), 0, (int) (getLength() & 0xffffffffL));
            } else {
                System.arraycopy(old_data, 0, getData(), 0, (int) (new_length & 0xffffffffL));
            }
        }

        setLength(new_length);
    }
}
