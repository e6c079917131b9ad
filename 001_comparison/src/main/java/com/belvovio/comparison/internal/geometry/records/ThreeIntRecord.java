/*
 * Holds three ints read in sequence from a byte stream with readInt, with copy, clone and
 * field-by-field equality. All fields are primitives, so a copy does not depend on its source.
 */
package com.belvovio.comparison.internal.geometry.records;

import com.belvovio.comparison.internal.core.shared.drawing.geometry.common.DataObject;
import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;

public class ThreeIntRecord extends DataObject implements Cloneable {
    public int first;
    public int second;
    public int third;

    /**
     * Reads first, second and third in that order and returns this for chaining. A failure midway
     * leaves the earlier fields already overwritten.
     */
    public final ThreeIntRecord readFrom(ByteStreamReader reader) {
        first = reader.readInt();
        second = reader.readInt();
        third = reader.readInt();
        return this;
    }

    public void copyTo(ThreeIntRecord target) {
        target.first = first;
        target.second = second;
        target.third = third;
    }

    public ThreeIntRecord copy() {
        ThreeIntRecord target = new ThreeIntRecord();
        copyTo(target);
        return target;
    }

    @Override
    public Object clone() {
        return copy();
    }

    /**
     * Order matters here: (1,2,3) and (3,2,1) are not equal.
     */
    private boolean isEqualTo(ThreeIntRecord obj) {
        return obj.first == first
                && obj.second == second
                && obj.third == third;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ThreeIntRecord)) {
            return false;
        }
        return isEqualTo((ThreeIntRecord) obj);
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
        // Casts without checking the type, so any other type throws ClassCastException.
        copyTo((ThreeIntRecord) target);
    }
}
