/*
 * Holds one private int read with readInt32. It is the payload type of CompoundRecord, and copying
 * moves only that value.
 */
package com.belvovio.comparison.internal.geometry.records;

import com.belvovio.comparison.internal.core.shared.drawing.geometry.common.DataObject;
import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;

public class IntValueRecord extends DataObject implements Cloneable {
    private int value;

    /**
     * Overwrites value and returns this, so a caller can read into a temporary and pass the result
     * straight to copyTo.
     */
    public final IntValueRecord readFrom(ByteStreamReader reader) {
        value = reader.readInt32();
        return this;
    }

    /**
     * Writes into an existing target instead of creating one, so a holder such as CompoundRecord
     * keeps the same payload object across reads.
     */
    public void copyTo(IntValueRecord target) {
        target.value = value;
    }

    public IntValueRecord copy() {
        IntValueRecord target = new IntValueRecord();
        copyTo(target);
        return target;
    }

    @Override
    public Object clone() {
        return copy();
    }

    private boolean isEqualTo(IntValueRecord obj) {
        return obj.value == value;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof IntValueRecord)) {
            return false;
        }
        return isEqualTo((IntValueRecord) obj);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    @Override
    public Object Clone() {
        return copy();
    }

    @Override
    public void CloneTo(Object target) {
        copyTo((IntValueRecord) target);
    }
}
