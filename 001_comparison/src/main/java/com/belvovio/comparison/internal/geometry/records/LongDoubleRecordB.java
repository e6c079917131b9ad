/*
 * Same four-value layout as LongDoubleRecordA, a private long, a public long and two doubles read
 * in that order, but a separate type that LayoutRecord stages for component28. readFrom fills in
 * place and returns this, copyTo and copy carry all four values, and equals compares them with ==.
 */
package com.belvovio.comparison.internal.geometry.records;

import com.belvovio.comparison.internal.core.formats.drawing.geometry.base.DataObject;
import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;

public class LongDoubleRecordB extends DataObject implements Cloneable {

    private long timestampValue;

    public long longValue;
    public double doubleValueA;
    public double doubleValueB;

    public final LongDoubleRecordB readFrom(ByteStreamReader reader) {
        // The private value comes first in the stream; if a later read throws, fields already
        // assigned stay overwritten.
        timestampValue = reader.readLong();
        longValue = reader.readLong();
        doubleValueA = reader.readDouble();
        doubleValueB = reader.readDouble();
        return this;
    }

    public void copyTo(LongDoubleRecordB target) {
        target.timestampValue = this.timestampValue;
        target.longValue = this.longValue;
        target.doubleValueA = this.doubleValueA;
        target.doubleValueB = this.doubleValueB;
    }

    public LongDoubleRecordB copy() {
        LongDoubleRecordB clone = new LongDoubleRecordB();
        copyTo(clone);
        return clone;
    }

    @Override
    public Object clone() {
        return copy();
    }

    private boolean isEqualTo(LongDoubleRecordB other) {
        // NaN in either double makes two records unequal; 0.0 and -0.0 compare equal.
        return other.timestampValue == this.timestampValue && other.longValue == this.longValue
                && other.doubleValueA == this.doubleValueA && other.doubleValueB == this.doubleValueB;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        // Because LongDoubleRecordA is a separate class, an A and a B holding identical values
        // still compare unequal here.
        if (!(obj instanceof LongDoubleRecordB))
            return false;
        return isEqualTo((LongDoubleRecordB) obj);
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
        copyTo((LongDoubleRecordB) target);
    }
}
