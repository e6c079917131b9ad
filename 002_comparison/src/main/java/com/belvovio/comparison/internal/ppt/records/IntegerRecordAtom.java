/*
 * Base for owned records whose body is one signed 32-bit integer; subclasses supply the header
 * type.
 */
package com.belvovio.comparison.internal.ppt.records;

import com.belvovio.comparison.internal.vendor.office.shapes.system.lang.io.BinaryReader;
import com.belvovio.comparison.internal.vendor.office.shapes.system.lang.io.BinaryWriter;

public abstract class IntegerRecordAtom extends ParentedRecord {
    private int value;

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    @Override
    public void writeBody(BinaryWriter writer) {
        writer.writeInt32(getValue());
    }

    @Override
    public int getRecordSize() {
        return 4;
    }

    protected IntegerRecordAtom(RecordState owner) {
        super(owner);
    }

    @Override
    protected void readBody(BinaryReader reader) {
        // Goes through setValue rather than the field, so a subclass override of setValue also
        // sees values read from the stream.
        setValue(reader.readInt32());
    }
}
