// Stand-in for the engine runtime's .NET-style stream base (internal.io.Stream2), which stands
// nowhere in the tree. Abstract positioned stream of bytes with the .NET members the callers use;
// seek origins are 0 begin, 1 current, 2 end. Close and dispose release it as .NET does.
package com.belvovio.comparison.internal.io;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;

public abstract class Stream2 {

    public abstract boolean canRead();

    public abstract boolean canSeek();

    public abstract boolean canWrite();

    public abstract void flush();

    public abstract long getLength();

    public abstract void setLength(long value);

    public abstract long getPosition();

    public abstract void setPosition(long value);

    public abstract int read(byte[] buffer, int offset, int count);

    public abstract long seek(long offset, int origin);

    public abstract void write(byte[] buffer, int offset, int count);

    /** Reads one byte, or returns -1 at the end of the stream. */
    public int readByte() {
        byte[] one = new byte[1];
        return read(one, 0, 1) == 0 ? -1 : one[0] & 0xFF;
    }

    public void writeByte(byte value) {
        write(new byte[]{value}, 0, 1);
    }

    public void close() {
        dispose(true);
    }

    public void dispose() {
        close();
    }

    protected void dispose(boolean disposing) {
    }

    /** Reads the whole Java stream into a seekable in-memory stream. */
    public static Stream2 fromInputStream(InputStream stream) {
        return new SeekableStream(readAll(stream));
    }

    public static Stream2 wrap(InputStream stream) {
        return fromInputStream(stream);
    }

    /** A Java view that reads from the current position; a seekable stream tells the bytes left. */
    public InputStream toInputStream() {
        return new InputStream() {
            @Override
            public int read() {
                return readByte();
            }

            @Override
            public int read(byte[] buffer, int offset, int count) {
                if (count == 0) {
                    return 0;
                }
                int read = Stream2.this.read(buffer, offset, count);
                return read == 0 ? -1 : read;
            }

            @Override
            public int available() {
                return canSeek() ? (int) Math.max(0, getLength() - getPosition()) : 0;
            }
        };
    }

    /** A Java view that writes at the current position. */
    public OutputStream toOutputStream() {
        return new OutputStream() {
            @Override
            public void write(int value) {
                writeByte((byte) value);
            }

            @Override
            public void write(byte[] buffer, int offset, int count) {
                Stream2.this.write(buffer, offset, count);
            }

            @Override
            public void flush() {
                Stream2.this.flush();
            }
        };
    }

    static byte[] readAll(InputStream stream) {
        try {
            return stream.readAllBytes();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
