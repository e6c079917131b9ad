/*
 * Wraps one IntValueRecord read from a byte stream and supports copying and equality through it.
 * readFrom keeps the same payload instance and overwrites its value, so code that holds payload
 * sees each new read.
 */
package com.belvovio.comparison.internal.geometry.records;

import com.belvovio.comparison.internal.core.shared.drawing.geometry.common.DataObject;
import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils;

public class CompoundRecord extends DataObject implements Cloneable {
    public IntValueRecord payload = new IntValueRecord();

    public final CompoundRecord readFrom(ByteStreamReader reader) {
        // If the read throws, copyTo is never reached and payload keeps its previous value.
        new IntValueRecord().readFrom(reader).copyTo(payload);
        return this;
    }

    public void copyTo(CompoundRecord target) {
        payload.copyTo(target.payload);
    }

    public CompoundRecord copy() {
        CompoundRecord target = new CompoundRecord();
        copyTo(target);
        return target;
    }

    @Override
    public Object clone() {
        return copy();
    }

    private boolean isEqualTo(CompoundRecord obj) {
        return ObjectUtils.areEqual(obj.payload, payload);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CompoundRecord)) {
            return false;
        }
        return isEqualTo((CompoundRecord) obj);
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
        // Casts without checking the type, so passing any other type throws ClassCastException.
        copyTo((CompoundRecord) target);
    }
}
