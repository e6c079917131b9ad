/*
 * Wraps one unsigned 32-bit value read from a ByteStreamReader, with copy, clone and equality that
 * look only at that value.
 */
package com.belvovio.comparison.internal.geometry.records;

public class ReferenceRef extends com.belvovio.comparison.internal.vendor.imaging.cad.formats.core.DataObject implements Cloneable  {

    /**
     * Zero until read; stored as a long so the unsigned reading cannot wrap negative.
     */
    private long value;

    public final ReferenceRef read(com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader reader) {
        this.value = reader.readUInt32();
        return this;
    }

    public void copyTo(ReferenceRef referenceRef) {
        referenceRef.value = this.value;
    }

    /**
     * Returns an independent ReferenceRef; a later read on one leaves the other as it was.
     */
    public ReferenceRef copy() {
        ReferenceRef referenceRef = new ReferenceRef();
        this.copyTo(referenceRef);
        return referenceRef;
    }

    @Override
    public Object clone() {
        return this.copy();
    }

    /**
     * Returns true exactly when both stored values are equal.
     */
    private boolean isSame(ReferenceRef referenceRef) {
        return
                true
                        && referenceRef.value == this.value;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ReferenceRef)) {
            return false;
        }
        return this.isSame((ReferenceRef)obj);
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
        this.copyTo((ReferenceRef)obj);
    }
}
