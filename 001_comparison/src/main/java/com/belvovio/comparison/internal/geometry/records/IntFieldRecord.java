/*
 * Wraps a single signed 32-bit integer read from a stream; copy, both clone methods and equals act
 * on that one value, and readFrom returns this so it can be chained after construction.
 */
package com.belvovio.comparison.internal.geometry.records;

import com.belvovio.comparison.internal.core.engine.cad.formats.base.DataObject;
import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;

public class IntFieldRecord extends DataObject implements Cloneable {

    private int value;

    public final IntFieldRecord readFrom(ByteStreamReader reader) {
        // Overwrites any earlier value, so reusing a record for a second read keeps only the
        // latest integer.
        this.value = reader.readInt32();
        return this;
    }

    public void copyTo(IntFieldRecord target) {
        target.value = this.value;
    }

    public IntFieldRecord copy() {
        IntFieldRecord target = new IntFieldRecord();
        this.copyTo(target);
        return target;
    }
    
    @Override
    public Object clone() {
        return this.copy();
    }

    @Override
    public Object Clone() {
        return this.copy();
    }

    @Override
    public void CloneTo(Object target) {
        // Throws ClassCastException if target is not an IntFieldRecord. The value is written into
        // the existing target rather than a new object.
        this.copyTo((IntFieldRecord) target);
    }

    private boolean contentEquals(IntFieldRecord other) {
        return other.value == this.value;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof IntFieldRecord)) {
            return false;
        }

        return this.contentEquals((IntFieldRecord) obj);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }
}
