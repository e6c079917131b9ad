/*
 * Writes big-endian integers and raw bytes into a caller-supplied array at a movable cursor, and
 * each write advances the cursor by the number of bytes written. No write checks the array length,
 * so running past the end throws ArrayIndexOutOfBoundsException; only setPosition validates its
 * argument.
 */
package com.belvovio.comparison.internal.c.a.opentype;

import com.belvovio.comparison.internal.c.a.shapes.b.b.BitOps;
import com.belvovio.comparison.internal.c.a.shapes.b.c.ArgumentValueException;

class BufferWriter {
    private byte[] buffer;
    private int position;

    public final int getPosition() {
        return this.position;
    }

    /**
     * A position equal to the array length is allowed and marks the end; any write from there then
     * throws.
     */
    public final void setPosition(int value) {
        if (value < 0) {
            throw new ArgumentValueException("Position cannot be less than zero");
        }
        if (value > this.buffer.length) {
            throw new ArgumentValueException("Position is out of output bounds");
        }

        position = value;
    }

    public BufferWriter(byte[] buffer) {
        this.buffer = buffer;
    }

    /**
     * The most significant byte comes first: 0x12345678 becomes 12 34 56 78.
     */
    public final void writeInt(int value) {
        buffer[position] = (byte) ((value >> 24) & 0xff);
        buffer[position + 1] = (byte) ((value >> 16) & 0xff);
        buffer[position + 2] = (byte) ((value >> 8) & 0xff);
        buffer[position + 3] = (byte) (value & 0xff);

        position = position + 4;
    }

    /**
     * Emits four bytes, taken from shifts of 24, 16, 8 and 0 bits, and advances four, like
     * writeInt.
     */
    public final void writeLong(long value) {
        buffer[position] = BitOps.byteValue(BitOps.longBits(BitOps.longBits(BitOps.longBits(value, 10) >> 24, 10) & 0xffL, 10), 10);
        buffer[position + 1] = BitOps.byteValue(BitOps.longBits(BitOps.longBits(BitOps.longBits(value, 10) >> 16, 10) & 0xffL, 10), 10);
        buffer[position + 2] = BitOps.byteValue(BitOps.longBits(BitOps.longBits(BitOps.longBits(value, 10) >> 8, 10) & 0xffL, 10), 10);
        buffer[position + 3] = BitOps.byteValue(BitOps.longBits(BitOps.longBits(value, 10) & 0xffL, 10), 10);

        position = position + 4;
    }

    /**
     * For example -2 becomes FF FE, because the shift keeps the sign and the mask keeps only the
     * low byte.
     */
    public final void writeShort(short value) {
        buffer[position] = (byte) ((value >> 8) & 0xff);
        buffer[position + 1] = (byte) (value & 0xff);

        position = position + 2;
    }

    public final void writeUnsignedShort(int value) {
        buffer[position] = (byte) ((BitOps.intValue(value, 8) >> 8) & 0xff);
        buffer[position + 1] = (byte) (BitOps.unsignedValue(value, 8) & 0xff);

        position = position + 2;
    }

    public final void writeByte(byte value) {
        buffer[position] = value;
        position++;
    }
}
