/*
 * Holds two ValueRecord parts, primary and secondary, read one after the other from a
 * ByteStreamReader, and supports copying and part-by-part equality. Both readFrom and copyTo write
 * values into existing ValueRecord objects instead of replacing them, so the primary and secondary
 * fields keep pointing at the same objects throughout.
 */
package com.belvovio.comparison.internal.core.engine.document.geometry.records;

import com.belvovio.comparison.internal.core.engine.document.geometry.data.DataObject;
import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils;

public class PairValueRecord extends DataObject implements Cloneable {
    public ValueRecord primary = new ValueRecord();
    public ValueRecord secondary = new ValueRecord();

    /**
     * The stream must hold primary first, then secondary. Each part is read into a fresh
     * ValueRecord and then copied into the field object.
     */
    public final PairValueRecord readFrom(ByteStreamReader reader) {
        (new ValueRecord().readFrom(reader)).copyTo(primary);
        (new ValueRecord().readFrom(reader)).copyTo(secondary);
        return this;
    }

    /**
     * Copies the values of this instance into the target.
     */
    public void copyTo(PairValueRecord target) {
        // Writes into the target's own primary and secondary objects. A newly constructed
        // PairValueRecord already has both.
        primary.copyTo(target.primary);
        secondary.copyTo(target.secondary);
    }

    /**
     * Creates a copy of this instance.
     */
    public PairValueRecord createCopy() {
        PairValueRecord result = new PairValueRecord();
        copyTo(result);
        return result;
    }

    /**
     * Creates a copy of this instance.
     */
    @Override
    public Object clone() {
        return createCopy();
    }

    private boolean valuesEqual(PairValueRecord another) {
        // Compares primary first; because of the short-circuit, secondary is compared only when
        // the primaries match.
        return ObjectUtils.areEqual(another.primary, primary) && ObjectUtils.areEqual(another.secondary, secondary);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PairValueRecord)) {
            return false;
        }
        return valuesEqual((PairValueRecord) obj);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    /**
     * Creates a copy of this instance.
     */
    @Override
    public Object Clone() {
        return createCopy();
    }

    /**
     * Copies the values of this instance into the target.
     */
    @Override
    public void CloneTo(Object target) {
        // Throws ClassCastException when target is not a PairValueRecord.
        copyTo((PairValueRecord) target);
    }
}
