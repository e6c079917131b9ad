/*
 * Three values read in order: a private timestamp, a public index and a double value. Every copy
 * path goes through copyTo, and equality compares all three.
 */
package com.belvovio.comparison.internal.geometry.records;

import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;
import com.belvovio.comparison.internal.bundled.core.cad.format.types.Struct;

public class TimedDoubleValue extends Struct implements Cloneable {
    
    /**
     * Private with no getter here. Only readFrom and copyTo set it, and only copyTo and equality
     * read it.
     */
    private long timestamp;
    public long index;
    public double value;

    public final TimedDoubleValue readFrom(ByteStreamReader reader) {
        // The two integer fields are read before the double, so this order fixes the record's
        // layout in the stream.
        timestamp = reader.readUInt32();
        index = reader.readUInt32();
        value = reader.readDouble();
        return this;
    }

    public void copyTo(TimedDoubleValue target) {
        target.timestamp = timestamp;
        target.index = index;
        target.value = value;
    }

    public TimedDoubleValue copy() {
        TimedDoubleValue result = new TimedDoubleValue();
        copyTo(result);
        return result;
    }

    @Override
    public Object clone() {
        return this.copy();
    }

    private boolean valuesEqual(TimedDoubleValue arg) {
        // Exact double comparison: a NaN value makes the record unequal to any other instance,
        // even when timestamp and index match.
        return arg.timestamp == timestamp && arg.index == index && arg.value == value;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof TimedDoubleValue)) return false;
        return valuesEqual((TimedDoubleValue) obj);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    @Override
    public Object Clone() {
        return this.copy();
    }

    @Override
    public void CloneTo(Object obj) {
        copyTo((TimedDoubleValue) obj);
    }

}
