/*
 * Holds a record of two readUInt32 values and a double weight, filled in order by readEntry. Every
 * copy path (copyTo, copyEntry, clone, Clone, CloneTo) uses one field-by-field copy, and equals
 * compares all three fields, including the private key.
 */
package com.belvovio.comparison.internal.geometry.records;

import com.belvovio.comparison.internal.vendor.cad.drawing.format.common.DataObject;
import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;

public class EntryRecord extends DataObject implements Cloneable {
    private long key;

    public long value;
    public double weight;

    public EntryRecord() {
    }

    /**
     * The read order key, value, weight fixes the byte layout; returning this allows new
     * EntryRecord().readEntry(reader) as one expression.
     */
    public final EntryRecord readEntry(ByteStreamReader reader) {
        this.key = reader.readUInt32();
        this.value = reader.readUInt32();
        this.weight = reader.readDouble();
        return this;
    }

    public void copyTo(EntryRecord result) {
        result.key = this.key;
        result.value = this.value;
        result.weight = this.weight;
    }

    public EntryRecord copyEntry() {
        final EntryRecord result = new EntryRecord();
        this.copyTo(result);
        return result;
    }

    @Override
    public Object clone() {
        return this.copyEntry();
    }

    private boolean isSameAs(EntryRecord obj) {
        if (obj.key != this.key) return false;
        if (obj.value != this.value) return false;
        if (obj.weight != this.weight) return false;
        return true;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof EntryRecord)) return false;
        return this.isSameAs((EntryRecord)obj);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    @Override
    public Object Clone() {
        return this.copyEntry();
    }

    @Override
    public void CloneTo(Object clonedObject) {
        this.copyTo((EntryRecord)clonedObject);
    }
}
