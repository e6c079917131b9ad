/*
 * Record of type 61748 with a fixed 12-byte body made of an unsigned 32-bit shape id, a signed
 * 32-bit flag word and an unsigned 32-bit reserved value, read and written in that order. The flag
 * word is changed only bit by bit through setFlag0 to setFlag5.
 */
package com.belvovio.comparison.internal.ppt.records;

import com.belvovio.comparison.internal.vendor.office.shapes.system.bits.BitOps;
import com.belvovio.comparison.internal.vendor.office.shapes.system.lang.io.BinaryReader;
import com.belvovio.comparison.internal.vendor.office.shapes.system.lang.io.BinaryWriter;

public class ShapeFlags extends Record2 {
    private long shapeId;
    private int flags;
    private long reserved;

    public ShapeFlags() {
        getHeader().setType(BitOps.toUInt16(61748, 9));
    }

    @Override
    protected void readBody(BinaryReader reader) {
        shapeId = reader.readUInt32();
        flags = reader.readInt32();
        reserved = reader.readUInt32();
    }

    @Override
    public void writeBody(BinaryWriter writer) {
        writer.writeUInt32(BitOps.toUInt32(shapeId, 10));
        writer.writeInt32(flags);
        writer.writeUInt32(BitOps.toUInt32(reserved, 10));
    }

    @Override
    public int getRecordSize() {
        return 12;
    }

    public long getShapeId() {
        return shapeId;
    }

    public void setShapeId(long value) {
        shapeId = value;
    }

    /**
     * Each setFlagN sets or clears only bit N, from 0x1 up to 0x20, and leaves the other bits of
     * the word as they were read.
     */
    public void setFlag0(boolean value) {
        if (value) {
            flags |= 0x1;
        } else {
            flags &= (~0x1);
        }
    }

    public void setFlag1(boolean value) {
        if (value) {
            flags |= 0x2;
        } else {
            flags &= (~0x2);
        }
    }

    public void setFlag2(boolean value) {
        if (value) {
            flags |= 0x4;
        } else {
            flags &= (~0x4);
        }
    }

    public void setFlag3(boolean value) {
        if (value) {
            flags |= 0x8;
        } else {
            flags &= (~0x8);
        }
    }

    public void setFlag4(boolean value) {
        if (value) {
            flags |= 0x10;
        } else {
            flags &= (~0x10);
        }
    }

    public void setFlag5(boolean value) {
        if (value) {
            flags |= 0x20;
        } else {
            flags &= (~0x20);
        }
    }

    /**
     * The reserved value is stored as a long and narrowed back to int through BitOps. setReserved
     * widens an int, so a negative value stays a negative long until writeBody converts it through
     * toUInt32.
     */
    public int getReserved() {
        return BitOps.toInt32(reserved, 10);
    }

    public void setReserved(int value) {
        reserved = value;
    }
}
