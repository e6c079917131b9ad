/*
 * Carries a single unsigned 32-bit value read from a ByteStreamReader and is the first part
 * Container.read consumes; it supports copy, clone and value equality.
 */
package com.belvovio.comparison.internal.geometry.records;

public class ParentRef extends com.belvovio.comparison.internal.vendor.imaging.cad.formats.core.DataObject implements Cloneable  {
     /**
      * Kept private; a new ParentRef holds 0 until read or copyTo fills it.
      */
     private long value;


    public final ParentRef read(com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader reader) {
        this.value = reader.readUInt32();
        return this;
    }

    /**
     * Writes into the given object rather than returning one, which lets Container refill its
     * existing refX field in place.
     */
    public void copyTo(ParentRef parentRef) {
        parentRef.value = this.value;
    }

    public ParentRef copy() {
        ParentRef parentRef = new ParentRef();
        this.copyTo(parentRef);
        return parentRef;
    }

    @Override
    public Object clone() {
        return this.copy();
    }

    private boolean isSame(ParentRef parentRef) {
        return
                true
                        && parentRef.value == this.value;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ParentRef)) {
            return false;
        }
        return this.isSame((ParentRef)obj);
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
        this.copyTo((ParentRef)obj);
    }
}
