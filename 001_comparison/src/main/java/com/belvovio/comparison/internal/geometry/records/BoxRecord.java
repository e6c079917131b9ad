/*
 * Holds a fixed-layout record of two readUInt32 values and two doubles, filled in order by
 * readBox. copyTo, copyBox, clone, Clone and CloneTo all rely on the same field-by-field copy, and
 * equals compares every field, including the private key.
 */
package com.belvovio.comparison.internal.geometry.records;

import com.belvovio.comparison.internal.vendor.cad.drawing.format.common.DataObject;
import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;

public class BoxRecord extends DataObject implements Cloneable {
    private long key;

    public long value;
    public double x;
    public double y;

    public BoxRecord() {
    }

    /**
     * The call order key, value, x, y is the record's byte layout, so reordering these reads
     * shifts every later field; returning this lets a new instance be read in one expression.
     */
    public final BoxRecord readBox(ByteStreamReader reader) {
        this.key = reader.readUInt32();
        this.value = reader.readUInt32();
        this.x = reader.readDouble();
        this.y = reader.readDouble();
        return this;
    }

    public void copyTo(BoxRecord result) {
        result.key = this.key;
        result.value = this.value;
        result.x = this.x;
        result.y = this.y;
    }

    public BoxRecord copyBox() {
        final BoxRecord result = new BoxRecord();
        this.copyTo(result);
        return result;
    }

    @Override
    public Object clone() {
        return this.copyBox();
    }

    private boolean isSameAs(BoxRecord obj) {
        if (obj.key != this.key) return false;
        if (obj.value != this.value) return false;
        // Doubles compare with !=, so a NaN coordinate never matches, even against its own copy;
        // only the identity check in equals lets such a record equal itself.
        if (obj.x != this.x) return false;
        if (obj.y != this.y) return false;
        return true;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof BoxRecord)) return false;
        return this.isSameAs((BoxRecord)obj);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    @Override
    public Object Clone() {
        return this.copyBox();
    }

    @Override
    public void CloneTo(Object clonedObject) {
        this.copyTo((BoxRecord)clonedObject);
    }
}
