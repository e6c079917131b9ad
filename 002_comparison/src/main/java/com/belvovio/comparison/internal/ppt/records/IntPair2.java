/*
 * Holds two int values that a record reads and writes as a unit, first then second, through the
 * package-private readFields and writeFields. The no-argument constructor starts them at 0 and 1,
 * and readFields overwrites both.
 */
package com.belvovio.comparison.internal.ppt.records;

import com.belvovio.comparison.internal.core.office.ppt.base.lang.io.BinaryWriter;
import com.belvovio.comparison.internal.core.office.ppt.base.lang.io.SetFontNameOp;

/**
 * Pair of integer values read and written as part of a record.
 */
public class IntPair2 {
    private int first = 0;
    private int second = 1;

    public IntPair2() {
    }

    public IntPair2(int first, int second) {
        this.first = first;
        this.second = second;
    }

    public int getFirst() {
        return this.first;
    }

    public void setFirst(int first) {
        this.first = first;
    }

    public void setSecond(int second) {
        this.second = second;
    }

    void readFields(SetFontNameOp reader) {
        this.first = reader.readInt();
        this.second = reader.readInt();
    }

    void writeFields(BinaryWriter writer) {
        writer.writeInt(this.first);
        writer.writeInt(this.second);
    }
}
