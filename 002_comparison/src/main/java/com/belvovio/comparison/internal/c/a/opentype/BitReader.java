/*
 * Reads bits and multi-bit values from a byte array in MSB-first or LSB-first order, chosen at
 * construction. Each read steps bitIndex, and once it leaves the current byte it loads
 * data[position] into currentByte and advances position. setPosition realigns the cursor to a byte
 * boundary.
 */
package com.belvovio.comparison.internal.c.a.opentype;

import com.belvovio.comparison.internal.c.a.shapes.b.b.BitOps;
import com.belvovio.comparison.internal.c.a.shapes.b.c.ArgumentValueException;

/**
 * This class represents the bitwise reader for OpenType streams. The reading
 * order is defined by the lsbFirst member.
 */
class BitReader {
    /**
     * The byte array.
     */
    private byte[] data;
    /**
     * The byte index, pointing to the next byte to be loaded.
     */
    private int position;
    /**
     * The index of the bit of the current byte that was read last.
     */
    private int bitIndex;

    /**
     * Specifies that the reader is reading from the stream with defined LSB
     * bit ordering. Otherwise it provides the MSB bit ordering.
     */
    private boolean lsbFirst;
    /**
     * The current byte (for the whole - byte read).
     */
    private int currentByte;

    public final int getPosition() {
        return position;
    }

    public final void setPosition(int value) {
        if (value < 0) {
            throw new ArgumentValueException("Position cannot be less than zero");
        }
        if (value > data.length) {
            throw new ArgumentValueException("Position is out of data bounds");
        }

        position = value;
        // Restoring the start index makes the next read load the byte at the new position. A value
        // equal to data.length is accepted, but a later read then throws from the array access.
        bitIndex = lsbFirst ? 7 : 0;
    }

    public BitReader(byte[] data, boolean lsbBitOrdering) {
        this.data = data;
        lsbFirst = lsbBitOrdering;
        // The start index lies one step outside the byte, so the first read loads data[0].
        bitIndex = lsbFirst ? 7 : 0;
    }

    public BitReader(byte[] data) {
        this(data, false);
    }

    public final boolean readBit() {
        return lsbFirst ? readBitAscending() : readBitDescending();
    }

    /**
     * Bits fill from the high end in the order they are read: reading 1, 0, 1 with bitCount 3
     * gives 0b101 = 5 in either bit ordering, and bitCount 0 gives 0.
     */
    public final int readBits(int bitCount) {
        int result = 0;
        for (int k = bitCount - 1; k >= 0; k--) {
            result <<= 1;
            if (readBit())
                result |= 1;
        }

        return result;
    }

    /**
     * Counting down from 7 yields 0x80 first; after bit 0 the next call loads the following byte.
     */
    private boolean readBitDescending() {
        bitIndex = bitIndex - 1;
        if (bitIndex < 0) {
            currentByte = BitOps.unsignedValue(data[position], 6);
            position++;
            bitIndex = 7;
        }

        byte filter = (byte) (1 << bitIndex);
        return (currentByte & BitOps.unsignedValue(Byte.valueOf(filter), 6)) == (BitOps.unsignedValue(Byte.valueOf(filter), 6));
    }

    /**
     * Counts up from bit 0 (0x01) to bit 7.
     */
    private boolean readBitAscending() {
        bitIndex = bitIndex + 1;
        if (bitIndex > 7) {
            currentByte = BitOps.unsignedValue(data[position], 6);
            position++;
            bitIndex = 0;
        }

        byte filter = (byte) (1 << bitIndex);
        return (currentByte & BitOps.unsignedValue(Byte.valueOf(filter), 6)) == BitOps.unsignedValue(Byte.valueOf(filter), 6);
    }
}
