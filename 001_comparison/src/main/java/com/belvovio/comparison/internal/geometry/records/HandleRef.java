/*
 * Wraps one unsigned 32-bit value read from a ByteStreamReader, with copy, clone and value
 * equality; the value is private, so only read or copyTo from another HandleRef can set it.
 */
package com.belvovio.comparison.internal.geometry.records;

import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;

public class HandleRef extends com.belvovio.comparison.internal.vendor.imaging.cad.formats.core.DataObject implements Cloneable  {
     /**
      * Stored as a long, so an unsigned 32-bit reading keeps its full range without turning
      * negative.
      */
     private long value;

    public final HandleRef read(ByteStreamReader reader) {
        this.value = reader.readUInt32();
        return this;
    }

    public void copyTo(HandleRef handleRef) {
        handleRef.value = this.value;
    }

    public HandleRef copy() {
        HandleRef handleRef = new HandleRef();
        this.copyTo(handleRef);
        return handleRef;
    }

    @Override
    public Object clone() {
        return this.copy();
    }

    /**
     * Two HandleRefs are equal exactly when their stored values match.
     */
    private boolean isSame(HandleRef handleRef) {
        return
                true
                        && handleRef.value == this.value;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof HandleRef)) {
            return false;
        }
        return this.isSame((HandleRef)obj);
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
        this.copyTo((HandleRef)obj);
    }
}
