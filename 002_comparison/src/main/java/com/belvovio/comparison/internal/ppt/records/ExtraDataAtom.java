/*
 * Atom with header version 2 whose body starts with an int field, eight single-byte entries and a
 * long field, followed by whatever the base atom stores. readBody and writeBody handle these
 * fields in that order and then hand off to the base class. getRecordSize adds 16 to the base
 * size, so the two numeric fields and the eight bytes must take 16 bytes in total.
 */
package com.belvovio.comparison.internal.ppt.records;

import com.belvovio.comparison.internal.core.office.ppt.common.binary.BitOps;
import com.belvovio.comparison.internal.core.office.ppt.common.system.io.RecordReader;
import com.belvovio.comparison.internal.core.office.ppt.common.system.io.RecordWriter;

public class ExtraDataAtom extends BaseAtom {
    private int intValue;
    /**
     * The array always has length 8, and getEntries returns it directly, so changes made by
     * callers go straight into what writeBody emits.
     */
    private final int[] entries = new int[8];
    private long longValue;

    public ExtraDataAtom() {
        this.getHeader().setRecordType(BitOps.convertInt(1007, 9));
        this.getHeader().setVersion((byte) 2);
        for (int i = 0; i < entries.length; i++) {
            this.entries[i] = 0;
        }
    }

    @Override
    protected void readBody(RecordReader reader) {
        this.intValue = reader.readInt();
        for (int i = 0; i < 8; i++) {
            // Each byte is widened to an int through BitOps.widen; writeBody casts it back to
            // byte, which keeps only the low 8 bits.
            this.entries[i] = BitOps.widen(reader.readByte(), 6);
        }
        this.longValue = reader.readLong();
        // The base body follows this atom's own fields in the stream, so the super call comes last
        // in both readBody and writeBody.
        super.readBody(reader);
    }

    @Override
    public void writeBody(RecordWriter record) {
        record.writeLong(this.intValue);
        for (int i = 0; i < 8; i++) {
            record.writeByte((byte) this.entries[i]);
        }
        record.writeLong(this.longValue);
        super.writeBody(record);
    }

    @Override
    public int getRecordSize() {
        return 16 + super.getRecordSize();
    }

    public int getIntValue() {
        return intValue;
    }

    public void setIntValue(int value) {
        this.intValue = value;
    }

    public int[] getEntries() {
        return entries;
    }

    public long getLongValue() {
        return longValue;
    }

    public void setLongValue(long value) {
        this.longValue = value;
    }

    public void setExtraValue(long value) {
        extraValue = value;
    }
}
