/*
 * Holds one unsigned 32-bit value followed by a FieldInfo block, read and written in that order.
 */
package com.belvovio.comparison.internal.ppt.records;

import com.belvovio.comparison.internal.vendor.office.shapes.system.lang.io.BinaryReader;
import com.belvovio.comparison.internal.vendor.office.shapes.system.lang.io.BinaryWriter;

public class ComplexDataItem {
    private long value;
    private FieldInfo data = new FieldInfo();

    public long getValue() {
        return value;
    }

    public void setValue(long value) {
        this.value = value;
    }

    public FieldInfo getData() {
        return data;
    }

    void readFrom(BinaryReader reader) {
        value = reader.readUInt32();
        // Each read replaces data with a new FieldInfo rather than refilling the old one, so a
        // reference taken from getData before the read no longer belongs to this item.
        data = new FieldInfo();
        data.readFrom(reader);
    }

    void writeTo(BinaryWriter writer) {
        writer.writeUInt32(value);
        data.writeTo(writer);
    }

    int getSize() {
        return 4 + data.getSize();
    }

    /**
     * Compares only the data blocks; the values may differ.
     */
    boolean isSameAs(ComplexDataItem other) {
        return data.isEqualTo(other.data);
    }
}
