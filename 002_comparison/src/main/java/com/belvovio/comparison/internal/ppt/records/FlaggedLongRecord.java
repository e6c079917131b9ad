/*
 * Writes a 16-bit id followed by a 32-bit value, six bytes in all, matching getPayloadSize.
 */
package com.belvovio.comparison.internal.ppt.records;

import com.belvovio.comparison.internal.core.ppt.slides.common.io.binary.RecordWriter;

public class FlaggedLongRecord extends Record {
    private long value;

    public FlaggedLongRecord(int id, long value) {
        super(id, false);
        this.value = value;
    }

    public FlaggedLongRecord(int id, boolean isFlag, long value) {
        super(id, isFlag);
        this.value = value;
    }

    @Override
    void write(RecordWriter writer) {
        // Bit 14 (16384) is ORed into the id when isFlag is true, so id 0x85 with the flag set is
        // written as 0x4085.
        writer.writeInt16((short) (getId() | (isFlag() ? 16384 : 0)));
        // The mask keeps only the low 32 bits of the long value.
        writer.writeUInt32(value & 0xffffffffL);
    }

    @Override
    int getPayloadSize() {
        return 6;
    }

    public long getValue() {
        return value;
    }

    public void setValue(long value) {
        this.value = value;
    }

}
