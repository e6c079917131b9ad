/*
 * Writes big-endian font values to an InputOutputStream in the same layouts FontDataReader reads.
 * Each write method returns the number of bytes it wrote, so callers can add up sizes. setPosition
 * moves where the next write goes. dispose closes the stream only when closeOnDispose is set, and
 * the one-argument constructor sets it to true.
 */
package com.belvovio.comparison.internal.c.a.opentype;

import com.belvovio.comparison.internal.c.a.shapes.b.b.BitOps;
import com.belvovio.comparison.internal.c.a.shapes.b.c.DateValue;
import com.belvovio.comparison.internal.c.a.shapes.b.c.Disposable;
import com.belvovio.comparison.internal.c.a.shapes.b.c.MathHelper;
import com.belvovio.comparison.internal.c.a.shapes.b.c.d.InputOutputStream;
import com.belvovio.comparison.internal.c.a.shapes.b.c.f.Encoding;

class FontDataWriter implements Disposable {
    private InputOutputStream stream;
    private boolean closeOnDispose;

    public FontDataWriter(InputOutputStream stream) {
        this(stream, true);
    }

    public FontDataWriter(InputOutputStream stream, boolean closeOnDispose) {
        this.stream = stream;
        this.closeOnDispose = closeOnDispose;
    }

    public final long getPosition() {
        return stream.getPosition();
    }

    public final void setPosition(long position) {
        stream.setPosition(position);
    }

    public final void writeByte(byte value) {
        stream.writeByte(value);
    }

    public final void writeInt8(byte value) {
        writeByte(value);
    }

    public final void writeBytes(byte[] src) {
        stream.write(src, 0, src.length);
    }

    /**
     * Returns the encoded byte count, which can differ from the string length for multi-byte
     * encodings.
     */
    public final int writeString(String value) {

        byte[] buf = Encoding.getDefault().getBytes(value);
        stream.write(buf, 0, buf.length);
        return buf.length;
    }

    public final int writeEncodedString(String value, String charset) {
        byte[] buf = Encoding.getEncoding(charset).getBytes(value);
        stream.write(buf, 0, buf.length);
        return buf.length;
    }

    /**
     * The high byte comes first and each cast keeps the low 8 bits: -2 is written as 0xFF 0xFE.
     */
    public final int writeShort(short value) {
        stream.writeByte((byte) (value >> 8));
        stream.writeByte((byte) value);
        return 2;
    }

    /**
     * 0x1234 is written as 0x12 0x34.
     */
    public final int writeUShort(int value) {
        stream.writeByte((byte) (BitOps.toUInt16(value, 8) >> 8));
        stream.writeByte(BitOps.toByte(value, 8));
        return 2;
    }

    public final int writeInt32(int value) {
        stream.writeByte((byte) (value >> 24));
        stream.writeByte((byte) (value >> 16));
        stream.writeByte((byte) (value >> 8));
        stream.writeByte((byte) value);
        return 4;
    }

    /**
     * The tag is treated as a 32-bit value and written high byte first, the same layout as
     * writeUInt32.
     */
    public final int writeTag(long tag) {
        stream.writeByte(BitOps.toByte(BitOps.toUInt32(BitOps.toUInt32(tag,
                10) >> 24, 10), 10));
        stream.writeByte(BitOps.toByte(BitOps.toUInt32(BitOps.toUInt32(tag,
                10) >> 16, 10), 10));
        stream.writeByte(BitOps.toByte(BitOps.toUInt32(BitOps.toUInt32(tag,
                10) >> 8, 10), 10));
        stream.writeByte(BitOps.toByte(tag, 10));
        return 4;
    }

    public final int writeUInt32(long value) {
        stream.writeByte(BitOps.toByte(BitOps.toUInt32(BitOps.toUInt32(value,
                10) >> 24, 10), 10));
        stream.writeByte(BitOps.toByte(BitOps.toUInt32(BitOps.toUInt32(value,
                10) >> 16, 10), 10));
        stream.writeByte(BitOps.toByte(BitOps.toUInt32(BitOps.toUInt32(value,
                10) >> 8, 10), 10));
        stream.writeByte(BitOps.toByte(value, 10));
        return 4;
    }

    /**
     * Most significant byte first, the layout readLong expects.
     */
    public final int writeLong(long value) {
        stream.writeByte((byte) (value >> 56));
        stream.writeByte((byte) (value >> 48));
        stream.writeByte((byte) (value >> 40));
        stream.writeByte((byte) (value >> 32));
        stream.writeByte((byte) (value >> 24));
        stream.writeByte((byte) (value >> 16));
        stream.writeByte((byte) (value >> 8));
        stream.writeByte((byte) value);
        return 8;
    }

    /**
     * The integer part is the floor and the fraction is scaled by 65536. -0.5 writes floor -1 as
     * 0xFFFF and fraction 0.5 as 0x8000, which readFixed turns back into -0.5.
     */
    public final int writeFixed(float value) {
        writeShort((short) Math.floor(value));
        writeUShort((int) ((value - (float) Math.floor(value)) * 65536.0F));
        return 4;
    }

    /**
     * The value is scaled by 16384 and rounded: 1.75 becomes 28672 (0x7000), which readF2Dot14
     * reads back as 1.75.
     */
    public final int writeF2Dot14(double value) {
        writeShort(BitOps.toInt16(
                MathHelper.round(value * 16384.0), 14));
        return 2;
    }

    /**
     * Writes the whole seconds between value and the same basis readDate adds to, as a 64-bit
     * value.
     */
    final int writeDate(final DateValue value) {
        DateValue basis = new DateValue(1904, 1, 1);
        writeLong(BitOps.toInt64(DateValue.subtract(value, basis).getTotalSeconds(), 14));
        return 8;
    }

    final int writeInt16(short value) {
        return writeShort(value);
    }

    final int writeUInt16(int value) {
        return writeUShort(value);
    }

    @Override
    public final void dispose() {
        if (closeOnDispose)
            stream.close();
    }
}
