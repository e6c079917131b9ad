/*
 * Fixed 16-byte entry made of an unsigned 32-bit key and three signed 32-bit values, with no
 * record header of its own. readFrom and writeTo use the same field order, so an entry made with
 * the no-argument constructor is filled by readFrom and written out field by field in that order.
 */
package com.belvovio.comparison.internal.ppt.records;

import com.belvovio.comparison.internal.vendor.office.shapes.system.bits.BitOps;
import com.belvovio.comparison.internal.vendor.office.shapes.system.lang.io.BinaryReader;
import com.belvovio.comparison.internal.vendor.office.shapes.system.lang.io.BinaryWriter;

public class ShapeIdEntry {

    private long key;
    private int firstValue;
    private int secondValue;
    private int thirdValue;

    public ShapeIdEntry() {
    }

    public ShapeIdEntry(long key, int firstValue, int secondValue, int thirdValue) {
        this.key = key;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.thirdValue = thirdValue;
    }

    public long getKey() {
        return key;
    }

    public int getFirstValue() {
        return firstValue;
    }

    public int getSecondValue() {
        return secondValue;
    }

    public int getThirdValue() {
        return thirdValue;
    }

    public void readFrom(BinaryReader reader) {
        // The key is held in a long, as readUInt32 returns it, while the other three stay signed
        // ints.
        key = reader.readUInt32();
        firstValue = reader.readInt32();
        secondValue = reader.readInt32();
        thirdValue = reader.readInt32();
    }

    public void writeTo(BinaryWriter writer) {
        writer.writeUInt32(BitOps.toUInt32(key, 10));
        writer.writeInt32(firstValue);
        writer.writeInt32(secondValue);
        writer.writeInt32(thirdValue);
    }
}
