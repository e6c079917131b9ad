/*
 * Fixed 8-byte record of type 61754, a flag word followed by an unsigned 32-bit value, which
 * ImageRecord2 lists first among its child types. Only setters are exposed.
 */
package com.belvovio.comparison.internal.ppt.records;

import com.belvovio.comparison.internal.impl.office.ppt.system.convert.io.BinaryReader;
import com.belvovio.comparison.internal.impl.office.ppt.system.convert.io.BinaryWriter;
import com.belvovio.comparison.internal.impl.office.ppt.system.lang.BitOps;

public class TextRecord2 extends Record2 {
    private int flags;
    private long value;

    public TextRecord2() {
        getHeader().setRecordType(BitOps.toUInt16(61754, 9));
    }

    @Override
    protected void readBody(BinaryReader reader) {
        // Order must match writeBody: 4 flag bytes, then 4 value bytes, the 8 that getRecordSize
        // reports.
        flags = reader.readInt32();
        value = reader.readUInt32();
    }

    @Override
    public void writeBody(BinaryWriter writer) {
        writer.writeInt32(flags);
        writer.writeUInt32(BitOps.toUInt32(value, 10));
    }

    @Override
    public int getRecordSize() {
        return 8;
    }

    /**
     * Changes only bit 1; other flag bits are written back as read.
     */
    public void setFirstFlag(boolean enabled) {
        if (enabled) {
            flags |= 1;
        } else {
            flags &= ~1;
        }
    }

    public void setValue(int value) {
        this.value = value;
    }
}
