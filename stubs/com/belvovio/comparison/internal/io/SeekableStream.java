// Stand-in for the engine runtime's .NET-style memory stream (internal.io.SeekableStream), which
// stands nowhere in the tree. A growable, seekable byte buffer.
package com.belvovio.comparison.internal.io;

import java.io.InputStream;
import java.util.Arrays;

public class SeekableStream extends Stream2 {

    private byte[] buffer;
    private int length;
    private int position;

    public SeekableStream() {
        this.buffer = new byte[256];
    }

    public SeekableStream(byte[] bytes) {
        this.buffer = bytes.clone();
        this.length = bytes.length;
    }

    /** Reads the whole Java stream into a new memory stream; a null stream gives null. */
    public static SeekableStream fromInputStream(InputStream stream) {
        return stream == null ? null : new SeekableStream(readAll(stream));
    }

    @Override
    public boolean canRead() {
        return true;
    }

    @Override
    public boolean canSeek() {
        return true;
    }

    @Override
    public boolean canWrite() {
        return true;
    }

    @Override
    public void flush() {
    }

    @Override
    public long getLength() {
        return length;
    }

    @Override
    public void setLength(long value) {
        ensureCapacity((int) value);
        if (value > length) {
            Arrays.fill(buffer, length, (int) value, (byte) 0);
        }
        length = (int) value;
        position = Math.min(position, length);
    }

    @Override
    public long getPosition() {
        return position;
    }

    @Override
    public void setPosition(long value) {
        if (value < 0) {
            throw new IllegalArgumentException("Position cannot be negative.");
        }
        position = (int) value;
    }

    @Override
    public int read(byte[] target, int offset, int count) {
        int available = Math.max(0, Math.min(count, length - position));
        System.arraycopy(buffer, position, target, offset, available);
        position += available;
        return available;
    }

    @Override
    public long seek(long offset, int origin) {
        long base = origin == 0 ? 0 : origin == 1 ? position : length;
        setPosition(base + offset);
        return position;
    }

    @Override
    public void write(byte[] source, int offset, int count) {
        ensureCapacity(position + count);
        if (position > length) {
            Arrays.fill(buffer, length, position, (byte) 0);
        }
        System.arraycopy(source, offset, buffer, position, count);
        position += count;
        length = Math.max(length, position);
    }

    /** The written bytes, from the start, whatever the position. */
    public byte[] toArray() {
        return Arrays.copyOf(buffer, length);
    }

    private void ensureCapacity(int capacity) {
        if (capacity > buffer.length) {
            buffer = Arrays.copyOf(buffer, Math.max(capacity, buffer.length * 2));
        }
    }
}
