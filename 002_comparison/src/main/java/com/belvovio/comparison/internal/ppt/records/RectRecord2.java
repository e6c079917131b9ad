/*
 * Fixed 32-byte record of type 61753 holding a flag word, six float coordinates, a one-byte tag
 * and three padding bytes. readBody and writeBody walk the same layout, and each float travels as
 * its 32-bit pattern through BitConverter, as in PointRecord. RectangleRecord fetches this record
 * as its type-61753 child.
 */
package com.belvovio.comparison.internal.ppt.records;

import com.belvovio.comparison.internal.impl.office.ppt.system.convert.BitConverter;
import com.belvovio.comparison.internal.impl.office.ppt.system.convert.io.BinaryReader;
import com.belvovio.comparison.internal.impl.office.ppt.system.convert.io.BinaryWriter;
import com.belvovio.comparison.internal.impl.office.ppt.system.lang.BitOps;

public class RectRecord2 extends Record2 {
    private int flags;
    private float coord1;
    private float coord2;
    private float coord3;
    private float coord4;
    private float coord5;
    private float coord6;
    private byte tag;

    public RectRecord2() {
        getHeader().setRecordType(BitOps.toUInt16(61753, 9));
    }

    @Override
    protected void readBody(BinaryReader reader) {
        // Layout: 4 flag bytes + 6 * 4 coordinate bytes + 1 tag byte + 3 padding bytes = 32, the
        // size getRecordSize reports; changing a field here needs the same change in writeBody and
        // getRecordSize.
        flags = reader.readInt32();
        // Each coordinate is read as an unsigned 32-bit value, turned into bytes and reinterpreted
        // as a float, so its bits are kept exactly.
        coord1 = BitConverter.toFloat(BitConverter.fromUInt32(reader.readUInt32()), 0);
        coord2 = BitConverter.toFloat(BitConverter.fromUInt32(reader.readUInt32()), 0);
        coord3 = BitConverter.toFloat(BitConverter.fromUInt32(reader.readUInt32()), 0);
        coord4 = BitConverter.toFloat(BitConverter.fromUInt32(reader.readUInt32()), 0);
        coord5 = BitConverter.toFloat(BitConverter.fromUInt32(reader.readUInt32()), 0);
        coord6 = BitConverter.toFloat(BitConverter.fromUInt32(reader.readUInt32()), 0);
        tag = reader.readByte();
        // skip three padding bytes
        reader.readBytes(3);
    }

    @Override
    public void writeBody(BinaryWriter writer) {
        writer.writeInt32(flags);
        // Reverses the read path: the float's bytes become an unsigned 32-bit value before
        // writing.
        writer.writeUInt32(BitOps.toUInt32(BitConverter.toUInt32(BitConverter.fromFloat(coord1), 0), 10));
        writer.writeUInt32(BitOps.toUInt32(BitConverter.toUInt32(BitConverter.fromFloat(coord2), 0), 10));
        writer.writeUInt32(BitOps.toUInt32(BitConverter.toUInt32(BitConverter.fromFloat(coord3), 0), 10));
        writer.writeUInt32(BitOps.toUInt32(BitConverter.toUInt32(BitConverter.fromFloat(coord4), 0), 10));
        writer.writeUInt32(BitOps.toUInt32(BitConverter.toUInt32(BitConverter.fromFloat(coord5), 0), 10));
        writer.writeUInt32(BitOps.toUInt32(BitConverter.toUInt32(BitConverter.fromFloat(coord6), 0), 10));
        writer.writeByte(tag);
        // three padding bytes
        writer.writeByte(BitOps.toByte(0, 9));
        writer.writeByte(BitOps.toByte(0, 9));
        writer.writeByte(BitOps.toByte(0, 9));
    }

    @Override
    public int getRecordSize() {
        return 32;
    }

    /**
     * Coordinates are plain stored floats; setting one changes only what writeBody emits, with no
     * check on range or NaN.
     */
    public float getCoord1() {
        return coord1;
    }

    public void setCoord1(float coord1) {
        this.coord1 = coord1;
    }

    public float getCoord2() {
        return coord2;
    }

    public void setCoord2(float coord2) {
        this.coord2 = coord2;
    }

    public float getCoord3() {
        return coord3;
    }

    public void setCoord3(float coord3) {
        this.coord3 = coord3;
    }

    public float getCoord4() {
        return coord4;
    }

    public void setCoord4(float coord4) {
        this.coord4 = coord4;
    }

    public float getCoord5() {
        return coord5;
    }

    public void setCoord5(float coord5) {
        this.coord5 = coord5;
    }

    public float getCoord6() {
        return coord6;
    }

    public void setCoord6(float coord6) {
        this.coord6 = coord6;
    }

    public byte getTag() {
        return tag;
    }

    public void setTag(byte tag) {
        this.tag = tag;
    }

    /**
     * Flag bits 1, 2, 4 and 8 have accessors; each setter sets or clears only its bit, so other
     * bits from input are written back unchanged. For example, flags 0x11 followed by
     * setFirstFlag(false) becomes 0x10.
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

    public boolean isFourthFlag() {
        return (flags & 8) == 8;
    }

    public void setFourthFlag(boolean enabled) {
        if (enabled) {
            flags |= 8;
        } else {
            flags &= ~8;
        }
    }
}
