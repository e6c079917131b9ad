/*
 * A start and end pair read from the stream in that order. start is private and end is public.
 * copy, clone, Clone and CloneTo all go through copyTo, so both fields always travel together.
 */
package com.belvovio.comparison.internal.geometry.records;

import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;
import com.belvovio.comparison.internal.bundled.core.cad.format.types.Struct;

public class OffsetPair extends Struct implements Cloneable {
    
    private long start;
    public long end;

    public final OffsetPair readFrom(ByteStreamReader reader) {
        // start comes first in the stream. Returning this lets a fresh instance be read and used
        // in one expression.
        start = reader.readUInt32();
        end = reader.readUInt32();
        return this;
    }

    public void copyTo(OffsetPair target) {
        target.start = start;
        target.end = end;
    }

    public OffsetPair copy() {
        OffsetPair result = new OffsetPair();
        copyTo(result);
        return result;
    }

    @Override
    public Object clone() {
        return this.copy();
    }

    private boolean valuesEqual(OffsetPair arg) {
        // Both values must match for equality, including the private start.
        return arg.start == start && arg.end == end;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof OffsetPair)) return false;
        return valuesEqual((OffsetPair) obj);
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
        copyTo((OffsetPair) obj);
    }

}
