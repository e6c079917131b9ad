/*
 * Decodes a record of a private long header, an int mode and five doubles from a ByteStreamReader,
 * and supports copying and equality over all seven fields. deepCopy, clone and the DataObject
 * Clone/CloneTo overrides all funnel into copyTo, which is the one place fields are transferred.
 */
package com.belvovio.comparison.internal.geometry.records;

import com.belvovio.comparison.internal.bundled.modules.imaging.core.types.DataObject;
import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;

public class ExtendedValueRecord extends DataObject implements Cloneable {
    private long header;
    public int mode;
    public double first;
    public double second;
    public double third;
    public double fourth;
    public double fifth;
    public final ExtendedValueRecord readFrom(ByteStreamReader reader) {
        // The order is header, then mode, then first through fifth. mode is read with readInt
        // while header uses readLong, so swapping them would misalign every later field.
        this.header = reader.readLong();
        this.mode = reader.readInt();
        this.first = reader.readDouble();
        this.second = reader.readDouble();
        this.third = reader.readDouble();
        this.fourth = reader.readDouble();
        this.fifth = reader.readDouble();
        return this;
    }
    public void copyTo(ExtendedValueRecord dst) {
        dst.header = this.header;
        dst.mode = this.mode;
        dst.first = this.first;
        dst.second = this.second;
        dst.third = this.third;
        dst.fourth = this.fourth;
        dst.fifth = this.fifth;
    }
    public ExtendedValueRecord deepCopy() {
        ExtendedValueRecord dst = new ExtendedValueRecord();
        this.copyTo(dst);
        return dst;
    }

    public Object clone() {
        return deepCopy();
    }

    /**
     * The five doubles compare with ==, so a NaN in any of them makes equals false even against a
     * deep copy, while 0.0 equals -0.0. The && chain stops at the first field that differs.
     */
    private boolean fieldsEqual(ExtendedValueRecord other) {
        return other.header == this.header
                && other.mode == this.mode
                && other.first == this.first
                && other.second == this.second
                && other.third == this.third
                && other.fourth == this.fourth
                && other.fifth == this.fifth;
    }
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof ExtendedValueRecord)) {
            return false;
        }
        return fieldsEqual((ExtendedValueRecord)other);
    }

    /**
     * This defers entirely to DataObject, and none of the fields that equals compares is mixed in.
     */
    public int hashCode() {
        return super.hashCode();
    }

    @Override
    public Object Clone() {
        return deepCopy();
    }

    @Override
    public void CloneTo(Object dst) {
        copyTo((ExtendedValueRecord) dst);
    }
}
