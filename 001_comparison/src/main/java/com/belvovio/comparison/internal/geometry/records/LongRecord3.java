/*
 * Stores one value read as unsigned 32-bit in a long, and bases equality and hashCode only on that
 * value, so equal records always hash alike.
 */
package com.belvovio.comparison.internal.geometry.records;

import com.belvovio.comparison.internal.core.engine.cad.formats.base.DataObject;
import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;

public class LongRecord3 extends DataObject implements Cloneable {

    private long value;

    public final LongRecord3 readFrom(ByteStreamReader reader) {
        // Each call replaces the previous value with the next unsigned 32-bit read.
        this.value = reader.readUInt32();
        return this;
    }

    public void copyTo(LongRecord3 target) {
        target.value = this.value;
    }

    public LongRecord3 copy() {
        LongRecord3 target = new LongRecord3();
        this.copyTo(target);
        return target;
    }

    @Override
    public Object clone() {
        return this.copy();
    }

    @Override
    public Object Clone() {
        return this.copy();
    }

    @Override
    public void CloneTo(Object target) {
        this.copyTo((LongRecord3) target);
    }

    private boolean contentEquals(LongRecord3 other) {
        return other.value == this.value;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LongRecord3)) {
            return false;
        }

        return this.contentEquals((LongRecord3) obj);
    }

    @Override
    public int hashCode() {
        // XORs the high 32 bits into the low ones before truncating to int. For a value of 5 the
        // high half is 0, so the hash is 5.
        return (int) (this.value ^ (this.value >>> 32));
    }
}
