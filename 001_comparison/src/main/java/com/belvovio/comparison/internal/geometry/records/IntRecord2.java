/*
 * Holds one signed 32-bit integer taken from a stream, with copying and equality defined on that
 * value alone and readFrom returning the same instance for chaining.
 */
package com.belvovio.comparison.internal.geometry.records;

import com.belvovio.comparison.internal.core.engine.cad.formats.base.DataObject;
import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;

public class IntRecord2 extends DataObject implements Cloneable {

    private int value;

    public final IntRecord2 readFrom(ByteStreamReader reader) {
        // Consumes one int32 from the reader; calling it again replaces the value rather than
        // adding to it.
        this.value = reader.readInt32();
        return this;
    }

    public void copyTo(IntRecord2 target) {
        target.value = this.value;
    }

    public IntRecord2 copy() {
        IntRecord2 target = new IntRecord2();
        this.copyTo(target);
        return target;
    }
    
    @Override
    public Object clone() {
        // Builds the result through copy rather than Object.clone, so the caller gets a fresh
        // IntRecord2 with the same value.
        return this.copy();
    }

    @Override
    public Object Clone() {
        return this.copy();
    }

    @Override
    public void CloneTo(Object target) {
        // The cast fails with ClassCastException for any other type.
        this.copyTo((IntRecord2) target);
    }

    private boolean contentEquals(IntRecord2 other) {
        return other.value == this.value;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof IntRecord2)) {
            return false;
        }

        return this.contentEquals((IntRecord2) obj);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }
}
