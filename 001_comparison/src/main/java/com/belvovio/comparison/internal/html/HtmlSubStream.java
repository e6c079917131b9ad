/*
 * Wraps another BinaryWriter, forwarding every read, write, seek and property call to it unchanged
 * while keeping its own window bookkeeping: a start fixed at the base stream's position when
 * wrapped, an end that writes can push outward, and a window position moved by reads, writes and
 * seeks. Length and position queries report the base stream's values; only getWindowLength reports
 * the window.
 */
package com.belvovio.comparison.internal.html;

import com.belvovio.comparison.internal.external.library.html.internal.ms.system.io.BinaryWriter;

public class HtmlSubStream extends BinaryWriter {
    private BinaryWriter baseStream;
    private long windowEnd;
    private long windowStart;
    private long windowPosition;

    public HtmlSubStream(BinaryWriter value) {
        this.baseStream = value;

        // The window begins at the base stream's current position and, at first, spans to the base
        // stream's end.
        windowStart = windowPosition = value.getPosition();
        windowEnd = value.getLength();
    }

    public BinaryWriter getBaseStream() {
        return baseStream;
    }

    @Override
    public boolean canRead() {
        return baseStream.canRead();
    }

    @Override
    public boolean canSeek() {
        return baseStream.canSeek();
    }

    @Override
    public boolean canWrite() {
        return baseStream.canWrite();
    }

    @Override
    public long getLength() {
        return baseStream.getLength();
    }

    @Override
    public void setLength(long value) {
        // The new end is measured from the window start, while the base stream receives the same
        // value as an absolute length.
        windowEnd = windowStart + (int)value;
        baseStream.setLength(value);
    }

    public long getWindowLength() {
        return windowEnd - windowStart;
    }

    @Override
    public long getPosition() {
        return baseStream.getPosition();
    }

    @Override
    public void setPosition(long value) {
        baseStream.setPosition(value);
    }

    @Override
    public void flush() {
        baseStream.flush();
    }

    @Override
    public int read(byte[] buffer, int offset, int count) {
        // Advances the window position by at most the bytes left in the window; with end 100,
        // position 90 and count 20 it moves by 10, yet the base read still asks for all 20.
        long l = windowEnd - windowPosition;
        if (l > count) {
            l = count;
        }
        if (l > 0) {
            windowPosition += l;
        }
        return baseStream.read(buffer, offset, count);
    }

    @Override
    public int readByte() {
        if (windowPosition < windowEnd) {
            windowPosition += 1;
        }
        return baseStream.readByte();
    }

    @Override
    public long seek(long offset, int loc) {
        // The location codes are taken as begin, current and end: the window position moves to
        // start, current or end plus the offset, and only when the result does not fall before the
        // window start.
        switch (loc) {
            case 0: {
                long l = windowStart + (int)offset;
                if (offset >= 0 && l >= windowStart) {
                    windowPosition = l;
                }
                break;
            }
            case 1: {
                long l = windowPosition + (int)offset;
                if (windowPosition + offset >= windowStart && l >= windowStart) {
                    windowPosition = l;
                }
                break;
            }
            case 2: {
                long l = windowEnd + (int)offset;
                if (windowEnd + offset >= windowStart && l >= windowStart) {
                    windowPosition = l;
                }
                break;
            }
        }
        return baseStream.seek(offset, loc);
    }

    @Override
    public void write(byte[] buffer, int offset, int count) {
        // A write moves the window position past the written bytes and stretches the window end if
        // they run beyond it.
        long l = windowPosition + count;
        if (l >= 0) {
            if (l > windowEnd) {
                windowEnd = l;
            }
            windowPosition = l;
        }
        baseStream.write(buffer, offset, count);
    }

    @Override
    public void writeByte(byte value) {
        // Writing at or past the end grows the window by exactly one byte to cover the new byte.
        if (windowPosition >= windowEnd) {
            windowEnd = windowPosition + 1;
        }
        windowPosition = windowPosition + 1;
        baseStream.writeByte(value);
    }
}
