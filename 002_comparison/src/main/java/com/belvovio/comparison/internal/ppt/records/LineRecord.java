/*
 * Fixed 20-byte record of type 61761 holding three unsigned 32-bit values, a reserved field and a
 * flag word. It exposes only setters, so a caller fills it in and writeBody serializes the fields
 * in the same order readBody parses them.
 */
package com.belvovio.comparison.internal.ppt.records;

import com.belvovio.comparison.internal.impl.office.ppt.system.convert.io.BinaryReader;
import com.belvovio.comparison.internal.impl.office.ppt.system.convert.io.BinaryWriter;
import com.belvovio.comparison.internal.impl.office.ppt.system.lang.BitOps;

public class LineRecord extends Record2 {
    private long value1;
    private long value2;
    private long value3;
    private int flags;

    public LineRecord() {
        getHeader().setRecordType(BitOps.toUInt16(61761, 9));
    }

    @Override
    protected void readBody(BinaryReader reader) {
        value1 = reader.readUInt32();
        value2 = reader.readUInt32();
        value3 = (reader.readUInt32());
        // reserved value, ignored
        reader.readUInt32();
        flags = reader.readInt32();
    }

    @Override
    public void writeBody(BinaryWriter writer) {
        writer.writeUInt32(BitOps.toUInt32(value1, 10));
        writer.writeUInt32(BitOps.toUInt32(value2, 10));
        writer.writeUInt32(BitOps.toUInt32(value3, 10));
        // The reserved field is always written as 0, so a nonzero reserved value read from input
        // is not kept.
        writer.writeUInt32(BitOps.toUInt32(0, 9));
        writer.writeInt32(flags);
    }

    @Override
    public int getRecordSize() {
        // Three unsigned values, the reserved field and the flag word, 5 * 4 bytes.
        return 20;
    }

    public void setValue1(long value1) {
        this.value1 = value1;
    }

    public void setValue2(long value2) {
        this.value2 = value2;
    }

    public void setValue3(long value3) {
        this.value3 = value3;
    }

    /**
     * Bits 1, 2 and 4 of flags each have a setter that changes only that bit; other bits are
     * written back as read.
     */
    public void setFirstFlag(boolean enabled) {
        if (enabled) {
            flags |= 1;
        } else {
            flags &= ~1;
        }
    }

    public void setSecondFlag(boolean enabled) {
        if (enabled) {
            flags |= 2;
        } else {
            flags &= ~2;
        }
    }

    public void setThirdFlag(boolean enabled) {
        if (enabled) {
            flags |= 4;
        } else {
            flags &= ~4;
        }
    }
}
