/*
 * Stores one unsigned 32-bit value read from a ByteStreamReader and offers copy, clone and
 * equality on it; copy and clone always return a new LongRef holding the same value.
 */
package com.belvovio.comparison.internal.geometry.records;

import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;

public class LongRef extends com.belvovio.comparison.internal.vendor.imaging.cad.formats.core.DataObject implements Cloneable  {
     /**
      * A long, so readings above 2147483647 stay positive.
      */
     private long value;

    public final LongRef read(ByteStreamReader reader) {
        // Each call advances the reader and overwrites the previous value.
        this.value = reader.readUInt32();
        return this;
    }

    public void copyTo(LongRef longRef) {
        longRef.value = this.value;
    }

    public LongRef copy() {
        LongRef longRef = new LongRef();
        this.copyTo(longRef);
        return longRef;
    }

    @Override
    public Object clone() {
        return this.copy();
    }

    /**
     * Equality rests on this one value alone, so two LongRefs read from equal input compare equal.
     */
    private boolean isSame(LongRef longRef) {
        return
                true
                        && longRef.value == this.value;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LongRef)) {
            return false;
        }
        return this.isSame((LongRef)obj);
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
        this.copyTo((LongRef)obj);
    }
}
