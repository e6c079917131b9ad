/*
 * Two values read one after the other, first and then second. first is private and second is
 * public, so callers see only second, while copyTo and equals still carry both.
 */
package com.belvovio.comparison.internal.geometry.records;

import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;
import com.belvovio.comparison.internal.bundled.core.cad.format.types.Struct;

public class LongPair extends Struct implements Cloneable {
    
    private long first;
    public long second;

    public final LongPair readFrom(ByteStreamReader reader) {
        // The read order matters: swapping these two lines would put the stream's second value
        // into the private field.
        first = reader.readUInt32();
        second = reader.readUInt32();
        return this;
    }

    public void copyTo(LongPair target) {
        target.first = first;
        target.second = second;
    }

    public LongPair copy() {
        LongPair result = new LongPair();
        copyTo(result);
        return result;
    }

    @Override
    public Object clone() {
        return this.copy();
    }

    private boolean valuesEqual(LongPair arg) {
        // Both fields must match, so two pairs with the same second but a different first are
        // unequal even though callers can see only second.
        return arg.first == first && arg.second == second;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof LongPair)) return false;
        return valuesEqual((LongPair) obj);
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
        copyTo((LongPair) obj);
    }

}
