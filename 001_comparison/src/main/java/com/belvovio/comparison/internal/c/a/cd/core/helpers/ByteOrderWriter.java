/*
 * Passes integers to a BinaryWriter built on the given InputSource2, reversing their byte order
 * with ByteSwap first. Single bytes and byte ranges go through unchanged. The class keeps no state
 * beyond the wrapped writer, so flush and getStream are handed straight to it.
 */
package com.belvovio.comparison.internal.c.a.cd.core.helpers;

import com.belvovio.comparison.internal.c.a.cd.f.files.BinaryWriter;
import com.belvovio.comparison.internal.c.a.cd.core.util.ByteSwapped;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;

/**
 * Writes data to stream with conversion to big endian byte order
 */
public class ByteOrderWriter {
    /**
     * The only destination: every write method forwards here after any swapping.
     */
    private final BinaryWriter writer;


    public ByteOrderWriter(InputSource2 stream) {
        this.writer = new BinaryWriter(stream);
    }

    public InputSource2 getStream() {
        return writer.getStream();
    }

    public void writeInt(int value)

    {
        // Example: 0x11223344 is handed to the writer as 0x44332211.
        writer.writeInt(ByteSwap.swapInt(value));
    }

    public
    @ByteSwapped
    void writeLong(long value)

    {
        writer.writeInt((int) ByteSwap.swapLong(value));
    }

    public void writeShort(int value)

    {
        // Only the low 16 bits of value survive the cast to short. Example: 0x1234 is handed on as
        // 0x3412.
        writer.writeShort(ByteSwap.swapShort((short) value));
    }

    public void writeByte(byte value)

    {
        writer.writeByte(value);
    }

    public void writeBytes(byte buffer[], int startIndex, int count)

    {
        writer.writeBytes(buffer, startIndex, count);
    }

    public void flush()

    {
        writer.flush();
    }
}
