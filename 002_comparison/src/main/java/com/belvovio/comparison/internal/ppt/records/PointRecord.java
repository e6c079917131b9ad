/*
 * Fixed 20-byte record of type 61752 holding a flag word, three float coordinates and an unsigned
 * extra value. Floats are stored as their 32-bit patterns: readBody turns each unsigned value into
 * bytes and then into a float, and writeBody reverses that, so the bits come through a round trip
 * unchanged. The extra value has no accessor and is written back as read.
 */
package com.belvovio.comparison.internal.ppt.records;

import com.belvovio.comparison.internal.impl.office.ppt.system.convert.BitConverter;
import com.belvovio.comparison.internal.impl.office.ppt.system.convert.io.BinaryReader;
import com.belvovio.comparison.internal.impl.office.ppt.system.convert.io.BinaryWriter;
import com.belvovio.comparison.internal.impl.office.ppt.system.lang.BitOps;

public class PointRecord extends Record2 {
    private int flags;
    private float x;
    private float y;
    private float z;
    private long extra;

    public PointRecord() {
        getHeader().setRecordType(BitOps.toUInt16(61752, 9));
    }

    @Override
    protected void readBody(BinaryReader reader) {
        // Order must match writeBody: flags, x, y, z and extra, 4 bytes each, 20 in total.
        flags = reader.readInt32();
        // Reinterprets the bytes of the unsigned value as a float rather than converting the
        // integer numerically.
        x = BitConverter.toFloat(BitConverter.fromUInt32(reader.readUInt32()), 0);
        y = BitConverter.toFloat(BitConverter.fromUInt32(reader.readUInt32()), 0);
        z = BitConverter.toFloat(BitConverter.fromUInt32(reader.readUInt32()), 0);
        extra = reader.readUInt32();
    }

    @Override
    public void writeBody(BinaryWriter writer) {
        writer.writeInt32(flags);
        writer.writeUInt32(BitOps.toUInt32(BitConverter.toUInt32(BitConverter.fromFloat(x), 0), 10));
        writer.writeUInt32(BitOps.toUInt32(BitConverter.toUInt32(BitConverter.fromFloat(y), 0), 10));
        writer.writeUInt32(BitOps.toUInt32(BitConverter.toUInt32(BitConverter.fromFloat(z), 0), 10));
        writer.writeUInt32(BitOps.toUInt32(extra, 10));
    }

    @Override
    public int getRecordSize() {
        return 20;
    }

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }

    public float getZ() {
        return z;
    }

    public void setZ(float z) {
        this.z = z;
    }

    /**
     * Bits 1, 2 and 4 of flags have accessors; each setter changes only its own bit, so other bits
     * read from input are written back unchanged.
     */
    public boolean isFirstFlag() {
        return (flags & 1) == 1;
    }

    public void setFirstFlag(boolean enabled) {
        if (enabled) {
            flags |= 1;
        } else {
            flags &= ~1;
        }
    }

    public boolean isSecondFlag() {
        return (flags & 2) == 2;
    }

    public void setSecondFlag(boolean enabled) {
        if (enabled) {
            flags |= 2;
        } else {
            flags &= ~2;
        }
    }

    public boolean isThirdFlag() {
        return (flags & 4) == 4;
    }

    public void setThirdFlag(boolean enabled) {
        if (enabled) {
            flags |= 4;
        } else {
            flags &= ~4;
        }
    }
}
