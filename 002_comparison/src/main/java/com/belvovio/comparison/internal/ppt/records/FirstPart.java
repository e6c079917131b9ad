/*
 * Parented record of type 1011 with a fixed body of five fields (two longs and three ints), read
 * and written in the same order. getRecordSize returns 20 whatever the content, which counts 4
 * bytes per field. Only bits 2 and 4 of the flags word have accessors.
 */
package com.belvovio.comparison.internal.ppt.records;

import com.belvovio.comparison.internal.core.office.ppt.common.system.io.RecordReader;
import com.belvovio.comparison.internal.core.office.ppt.common.system.io.RecordWriter;

public class FirstPart extends ParentedRecord {
    private long firstLong = 0;
    /**
     * Bits other than 2 and 4 are kept exactly as read and written back unchanged.
     */
    private int flags = 0;
    private int intValue = 0;
    private long secondLong = 0;
    /**
     * thirdValue has no accessor; it only round-trips from readBody to writeBody.
     */
    private int thirdValue;

    public FirstPart(RecordState state) {
        super(state);
        this.getHeader().setRecordType(1011);
    }

    @Override
    protected void readBody(RecordReader record) {
        this.firstLong = record.readLong();
        this.flags = record.readInt();
        this.intValue = record.readInt();
        this.secondLong = record.readLong();
        this.thirdValue = record.readInt();
    }

    @Override
    public void writeBody(RecordWriter record) {
        record.writeLong(this.firstLong);
        record.writeInt(this.flags);
        record.writeInt(this.intValue);
        record.writeLong(this.secondLong);
        record.writeInt(this.thirdValue);
    }

    @Override
    public int getRecordSize() {
        return 20;
    }

    public long getFirstLong() {
        return this.firstLong;
    }

    public void setFirstLong(long value) {
        this.firstLong = value;
    }

    /**
     * True only when bit 2 is set; the other bits are ignored.
     */
    public boolean isBit2Set() {
        return (2 & this.flags) == 2;
    }

    /**
     * Changes only bit 2: for example, flags 6 with value false becomes 4, and flags 0 with value
     * true becomes 2.
     */
    public void setBit2(boolean value) {
        if (value)
            this.flags |= 2;
        else
            this.flags &= ~2;
    }

    public void setBit4(boolean value) {
        if (value)
            this.flags |= 4;
        else
            this.flags &= ~4;
    }

    public int getIntValue() {
        return this.intValue;
    }

    public void setIntValue(int value) {
        this.intValue = value;
    }

    public long getSecondLong() {
        return secondLong;
    }

    public void setSecondLong(long value) {
        this.secondLong = value;
    }
}
