/*
 * Wraps one unsigned 16-bit value read from a ByteStreamReader, with copy, clone and value
 * equality; read is the only way a value gets in from outside.
 */
package com.belvovio.comparison.internal.geometry.records;

public class IntRef extends com.belvovio.comparison.internal.vendor.imaging.cad.formats.core.DataObject implements Cloneable  {
     /**
      * An int holds any unsigned 16-bit reading, 0 to 65535, without going negative.
      */
     private int value;

    public final IntRef read(com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader reader) {
        // Overwrites any earlier value and returns this, so a call can be chained as new
        // IntRef().read(reader).
        this.value = reader.readUInt16();
        return this;
    }


    public void copyTo(IntRef intRef) {
        intRef.value = this.value;
    }

    public IntRef copy() {
        IntRef intRef = new IntRef();
        this.copyTo(intRef);
        return intRef;
    }

    @Override
    public Object clone() {
        return this.copy();
    }

    private boolean isSame(IntRef intRef) {
        return
                true
                        && intRef.value == this.value;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof IntRef)) {
            return false;
        }
        return this.isSame((IntRef)obj);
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
        this.copyTo((IntRef)obj);
    }
}
