/*
 * Reads a start tick, an end tick and a double ratio from a ByteStreamReader and supports
 * field-wise copy, clone and value equality. RecordBundle stores one of these as its fourth
 * section.
 */
package com.belvovio.comparison.internal.geometry.records;

import com.belvovio.comparison.internal.geometry.common.DataObject;
import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;

public class TimedRatioRecord extends DataObject implements Cloneable {
    /**
     * startTicks and endTicks are both private, so only readFrom or copyTo can set them, while
     * ratio is public.
     */
    private long startTicks;
    private long endTicks;
    public double ratio;

    /**
     * Reads two readUInt32 values and then a double. Swapping the first two calls would swap start
     * and end.
     */
    public final TimedRatioRecord readFrom(ByteStreamReader reader) {
        this.startTicks = reader.readUInt32();
        this.endTicks = reader.readUInt32();
        this.ratio = reader.readDouble();
        return this;
    }

    public void copyTo(TimedRatioRecord target) {
        target.startTicks = this.startTicks;
        target.endTicks = this.endTicks;
        target.ratio = this.ratio;
    }

    public TimedRatioRecord copy() {
        TimedRatioRecord record = new TimedRatioRecord();
        this.copyTo(record);
        return record;
    }

    @Override
    public Object clone() {
        return this.copy();
    }

    private boolean isEqualTo(TimedRatioRecord other) {
        // The ratio is compared with ==, so a NaN ratio makes otherwise identical records unequal.
        return (other.startTicks == this.startTicks) && (other.endTicks == this.endTicks) && (other.ratio == this.ratio);
    }

    @Override
    public boolean equals(Object obj) {
        // The identity check keeps a record equal to itself even when its ratio is NaN.
        if (this == obj) {
            return true;
        } else {
            if (!(obj instanceof TimedRatioRecord)) {
                return false;
            }

            return this.isEqualTo((TimedRatioRecord) obj);
        }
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
        // The cast throws ClassCastException when obj is not a TimedRatioRecord.
        this.copyTo((TimedRatioRecord) obj);
    }
}
