/*
 * Holds one private long, one public long and two doubles read in that order from a
 * ByteStreamReader; LayoutRecord stages one of these for component27. readFrom fills the instance
 * in place and returns it, copyTo and copy carry all four values across, and equals compares all
 * four with ==.
 */
package com.belvovio.comparison.internal.geometry.records;

import com.belvovio.comparison.internal.core.formats.drawing.geometry.base.DataObject;
import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;

public class LongDoubleRecordA extends DataObject implements Cloneable {

    /**
     * Private, but still read, copied and compared like the public fields.
     */
    private long timestampValue;

    public long longValue;
    public double doubleValueA;
    public double doubleValueB;

    /**
     * If a read throws, fields assigned before it stay overwritten.
     */
    public final LongDoubleRecordA readFrom(ByteStreamReader reader) {
        timestampValue = reader.readLong();
        longValue = reader.readLong();
        doubleValueA = reader.readDouble();
        doubleValueB = reader.readDouble();
        return this;
    }

    public void copyTo(LongDoubleRecordA target) {
        target.timestampValue = this.timestampValue;
        target.longValue = this.longValue;
        target.doubleValueA = this.doubleValueA;
        target.doubleValueB = this.doubleValueB;
    }

    public LongDoubleRecordA copy() {
        LongDoubleRecordA clone = new LongDoubleRecordA();
        copyTo(clone);
        return clone;
    }

    @Override
    public Object clone() {
        return copy();
    }

    private boolean isEqualTo(LongDoubleRecordA other) {
        // == on the doubles makes a record holding NaN unequal even to its own copy, while 0.0 and
        // -0.0 compare equal.
        return other.timestampValue == this.timestampValue && other.longValue == this.longValue
                && other.doubleValueA == this.doubleValueA && other.doubleValueB == this.doubleValueB;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (!(obj instanceof LongDoubleRecordA))
            return false;
        return isEqualTo((LongDoubleRecordA) obj);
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
        // A target of another type fails the cast with ClassCastException.
        copyTo((LongDoubleRecordA) target);
    }
}
