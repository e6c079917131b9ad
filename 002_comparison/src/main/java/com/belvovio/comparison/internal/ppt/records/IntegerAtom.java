/*
 * Record whose body is a single signed 32-bit integer. The constructor sets the header type from
 * 61763 through BitOps, and size, read and write all cover exactly those four bytes.
 */
package com.belvovio.comparison.internal.ppt.records;

import com.belvovio.comparison.internal.vendor.office.shapes.system.bits.BitOps;
import com.belvovio.comparison.internal.vendor.office.shapes.system.lang.io.BinaryReader;
import com.belvovio.comparison.internal.vendor.office.shapes.system.lang.io.BinaryWriter;

public class IntegerAtom extends Record2 {
    private int value;

    public IntegerAtom() {
        getHeader().setType(BitOps.toUInt16(61763, 9));
    }

    @Override
    protected void readBody(BinaryReader reader) {
        value = reader.readInt32();
    }

    @Override
    public void writeBody(BinaryWriter writer) {
        writer.writeInt32(value);
    }

    @Override
    public int getRecordSize() {
        return 4;
    }

    public int getValue() {
        return value;
    }

    /**
     * There is no range check; any int is stored and written back as given.
     */
    public void setValue(int value) {
        this.value = value;
    }
}
