/*
 * Holds one private long read with readInt64, with copy, clone, equality and a hash built from the
 * value.
 */
package com.belvovio.comparison.internal.geometry.records;

import com.belvovio.comparison.internal.core.shared.drawing.geometry.common.DataObject;
import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;

public class LongRecord4 extends DataObject implements Cloneable {
    private long value;

    public final LongRecord4 readFrom(ByteStreamReader reader) {
        value = reader.readInt64();
        return this;
    }

    public void copyTo(LongRecord4 target) {
        target.value = value;
    }

    public LongRecord4 copy() {
        LongRecord4 target = new LongRecord4();
        copyTo(target);
        return target;
    }

    @Override
    public Object clone() {
        return copy();
    }

    private boolean isEqualTo(LongRecord4 obj) {
        return obj.value == value;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LongRecord4)) {
            return false;
        }
        return isEqualTo((LongRecord4) obj);
    }

    @Override
    public int hashCode() {
        // Long.hashCode folds the high 32 bits into the low ones by XOR, so equal values give
        // equal hashes; 1L << 32 and 1 both hash to 1.
        return Long.hashCode(value);
    }

    @Override
    public Object Clone() {
        return copy();
    }

    @Override
    public void CloneTo(Object target) {
        // Casts without checking the type, so a target of any other type throws
        // ClassCastException.
        copyTo((LongRecord4) target);
    }
}
