/*
 * Reads big-endian integers from a byte array through one cursor that every read method moves
 * forward by the width it consumes. Fields must therefore be read in the order they sit in the
 * data. setPosition can jump the cursor, but the read methods do no bounds checks of their own.
 */
package com.belvovio.comparison.internal.c.a.opentype;

import com.belvovio.comparison.internal.core.engine.runtime.base.lang.BitOps;
import com.belvovio.comparison.internal.core.engine.runtime.base.system.ArgumentValueException;

class BigEndianReader {
    private int position;
    private byte[] data;

    public final int getPosition() {
        return position;
    }

    /**
     * Accepts the array length itself, which is the position just past the last byte; any larger
     * value throws before the cursor changes.
     */
    public final void setPosition(int value) {
        if (value < 0) {
            throw new ArgumentValueException("Position cannot be less than zero");
        } else if (value > this.data.length) {
            throw new ArgumentValueException("Position is out of input bounds");
        } else {
            this.position = value;
        }
    }

    public final int getLength() {
        return this.data.length;
    }

    /**
     * Performs initialization of the instance from existing array of bytes.
     *
     * @param content Array of bytes to work on.
     */
    public BigEndianReader(byte[] content) {
        // Stores the given array, not a copy, so later changes to it show up in later reads.
        this.data = content;
    }

    public final long readInt64() {
        // The first 32-bit value becomes the high half: it is shifted left by 32 and then ORed
        // with the second value.
        return BitOps.clipBits(this.readUInt32(), 10) << 32 | BitOps.clipBits(this.readUInt32(), 10);
    }

    public final long readUInt32() {
        return BitOps.limitBits(BitOps.limitBits(BitOps.limitBits(BitOps.limitBits(BitOps.limitBits(this.readUInt16(), 8), 10) << 16, 10), 10) | BitOps.limitBits(this.readUInt16(), 8), 10);
    }

    public final int readInt32() {
        // All four bytes are indexed before the cursor moves, so a read that runs off the end
        // throws and leaves the position unchanged.
        int value = (BitOps.maskTo(this.data[this.position], 6) << 24 | BitOps.maskTo(this.data[this.position + 1], 6) << 16 | BitOps.maskTo(this.data[this.position + 2], 6) << 8 | BitOps.maskTo(this.data[this.position + 3], 6));
        this.position += 4;
        return value;
    }

    public final int readUInt16() {
        int value = BitOps.truncateTo(BitOps.maskTo(this.data[this.position], 6) << 8 | BitOps.maskTo(this.data[this.position + 1], 6), 9);
        this.position += 2;
        return value;
    }

    public final short readInt16() {
        short value = (short) (BitOps.maskTo(this.data[this.position], 6) << 8 | BitOps.maskTo(this.data[this.position + 1], 6));
        this.position += 2;
        return value;
    }

    public final byte readByte() {
        byte value = this.data[this.position];
        this.position++;
        return value;
    }
}
