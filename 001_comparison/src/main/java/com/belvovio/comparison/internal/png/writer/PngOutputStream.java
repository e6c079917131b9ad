/*
 * Wraps a BinaryWriter as an OffsetStream that PngImage writes its signature and chunks through.
 * It adds a helper that writes a 32-bit unsigned value in PNG's big-endian byte order.
 */
package com.belvovio.comparison.internal.png.writer;

import com.belvovio.comparison.internal.external.library.html.internal.ms.system.io.BinaryWriter;
import com.belvovio.comparison.internal.drawing.quantization.OffsetStream;
import com.belvovio.comparison.internal.thirdparty.imaging.port.jvm.core.util.TypeUtils;

public class PngOutputStream extends OffsetStream
{

    public PngOutputStream(BinaryWriter baseWriter)
    {
        super(baseWriter);
    }

    // Writes the value as four big-endian bytes.
    public void writeUInt32(long value)
    {
        byte[] buffer = new byte[4];
        // Each byte is one 8-bit slice, taken from the most significant end down; e.g. 0x12345678
        // becomes 12 34 56 78, and bits above the lowest 32 are dropped.
        buffer[0] = TypeUtils.castToByte(TypeUtils.castToLong(TypeUtils.castToLong(TypeUtils.castToLong(value, 10) >> 24, 10) & 0xffL, 10), 10);
        buffer[1] = TypeUtils.castToByte(TypeUtils.castToLong(TypeUtils.castToLong(TypeUtils.castToLong(value, 10) >> 16, 10) & 0xffL, 10), 10);
        buffer[2] = TypeUtils.castToByte(TypeUtils.castToLong(TypeUtils.castToLong(TypeUtils.castToLong(value, 10) >> 8, 10) & 0xffL, 10), 10);
        buffer[3] = TypeUtils.castToByte(TypeUtils.castToLong(TypeUtils.castToLong(value, 10) & 0xffL, 10), 10);
        write(buffer, 0, buffer.length);
    }
}
