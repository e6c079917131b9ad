/*
 * Pairs a 16-bit kind with a byte array that callers assign directly; copies duplicate the kind
 * but share the array, and equality covers both fields.
 */
package com.belvovio.comparison.internal.geometry.records;

import com.belvovio.comparison.internal.core.engine.cad.formats.base.DataObject;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils;

public class ShortBytesRecord extends DataObject implements Cloneable {

    public short kind;

    public byte[] data;

    public void copyTo(ShortBytesRecord target) {
        target.kind = this.kind;
        // The same array object ends up in both records, so changing a byte through one is visible
        // in the other.
        target.data = this.data;
    }

    public ShortBytesRecord copy() {
        ShortBytesRecord target = new ShortBytesRecord();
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
        // Throws ClassCastException for a target of any other type.
        this.copyTo((ShortBytesRecord) target);
    }

    private boolean contentEquals(ShortBytesRecord other) {
        return other.kind == this.kind && ObjectUtils.areEqual(other.data, this.data);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ShortBytesRecord)) {
            return false;
        }

        return this.contentEquals((ShortBytesRecord) obj);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }
}
