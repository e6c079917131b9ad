/*
 * Holds one unsigned 32-bit value taken from a ByteStreamReader; copy builds a new OwnerRef
 * through copyTo, and equals compares the stored value.
 */
package com.belvovio.comparison.internal.geometry.records;

public class OwnerRef extends com.belvovio.comparison.internal.vendor.imaging.cad.formats.core.DataObject implements Cloneable  {
     /**
      * Private and changed only by read or by another OwnerRef's copyTo.
      */
     private long value;

    public final OwnerRef read(com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader reader) {
        // Advances the reader and returns this, so the read can be chained with copyTo as the
        // other record readers here do.
        this.value = reader.readUInt32();
        return this;
    }


    public void copyTo(OwnerRef ownerRef) {
        ownerRef.value = this.value;
    }

    public OwnerRef copy() {
        OwnerRef ownerRef = new OwnerRef();
        this.copyTo(ownerRef);
        return ownerRef;
    }

    @Override
    public Object clone() {
        return this.copy();
    }

    private boolean isSame(OwnerRef ownerRef) {
        return
                true
                        && ownerRef.value == this.value;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof OwnerRef)) {
            return false;
        }
        return this.isSame((OwnerRef)obj);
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
        this.copyTo((OwnerRef)obj);
    }
}
