/*
 * Holds five ints read one after another from a byte stream, with copy, clone and equality over
 * all five fields. All fields are primitives, so each copy gets its own values.
 */
package com.belvovio.comparison.internal.geometry.records;

import com.belvovio.comparison.internal.core.shared.drawing.geometry.common.DataObject;
import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;

public class FiveIntRecord extends DataObject implements Cloneable {
    public int first;
    public int second;
    public int third;
    public int fourth;
    public int fifth;

    /**
     * Reads first to fifth in that order using five readInt calls, so swapping two lines swaps the
     * decoded fields. A failure partway through leaves the earlier fields already overwritten.
     */
    public final FiveIntRecord readFrom(ByteStreamReader reader) {
        first = reader.readInt();
        second = reader.readInt();
        third = reader.readInt();
        fourth = reader.readInt();
        fifth = reader.readInt();
        return this;
    }

    public void copyTo(FiveIntRecord target) {
        target.first = first;
        target.second = second;
        target.third = third;
        target.fourth = fourth;
        target.fifth = fifth;
    }

    public FiveIntRecord copy() {
        FiveIntRecord target = new FiveIntRecord();
        copyTo(target);
        return target;
    }

    @Override
    public Object clone() {
        return copy();
    }

    /**
     * Two records are equal only when all five ints match position by position; order matters, so
     * (1,2,3,4,5) and (5,4,3,2,1) differ.
     */
    private boolean isEqualTo(FiveIntRecord obj) {
        return obj.first == first
                && obj.second == second
                && obj.third == third
                && obj.fourth == fourth
                && obj.fifth == fifth;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FiveIntRecord)) {
            return false;
        }
        return isEqualTo((FiveIntRecord) obj);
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
        // Casts without checking the type, so a target of any other type throws
        // ClassCastException.
        copyTo((FiveIntRecord) target);
    }
}
