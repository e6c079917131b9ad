/*
 * Wraps a single private count read from the stream. Only readFrom and copyTo can set it, and the
 * copy and equality methods work on that one value.
 */
package com.belvovio.comparison.internal.geometry.records;

import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;
import com.belvovio.comparison.internal.bundled.core.cad.format.types.Struct;

public class LongCounter extends Struct implements Cloneable {
    
    /**
     * Private with no getter in this class, so callers can observe it only through equals or by
     * copying it into another LongCounter.
     */
    private long count;

    public final LongCounter readFrom(ByteStreamReader reader) {
        count = reader.readUInt32();
        return this;
    }

    public void copyTo(LongCounter target) {
        target.count = count;
    }

    public LongCounter copy() {
        LongCounter result = new LongCounter();
        copyTo(result);
        return result;
    }

    @Override
    public Object clone() {
        return this.copy();
    }

    private boolean valuesEqual(LongCounter arg) {
        // Two counters are equal exactly when their counts match, whichever way each one was
        // filled.
        return arg.count == count;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof LongCounter)) return false;
        return valuesEqual((LongCounter) obj);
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
        copyTo((LongCounter) obj);
    }

}
