/*
 * Key value built from a label and a count. Equality and hashing use exactly those two fields, and
 * copy, clone and Clone each return a new instance filled through copyTo.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.core.hashing.HashCodes;
import com.belvovio.comparison.internal.holder.AbstractHolder;
import com.belvovio.comparison.internal.system.array.ShapeTypeUtils;

class CopyableKey extends AbstractHolder {

    public String label;
    public int count;


    public CopyableKey() {
    }


    /**
     * Overwrites both fields of target, which must be non-null; the label reference is shared, not
     * duplicated.
     */
    public void copyTo(CopyableKey target) {
        target.label = this.label;
        target.count = this.count;
    }


    public CopyableKey copy() {
        CopyableKey result = new CopyableKey();
        copyTo(result);
        return result;
    }


    @Override
    public Object clone() {
        return copy();
    }


    private boolean valuesEqual(CopyableKey other) {
        return ShapeTypeUtils.areEqual(other.label, this.label)
                && other.count == this.count;
    }


    @Override
    public int hashCode() {
        return HashCodes.combine(this.label, this.count);
    }


    /**
     * Null and identity are checked first; subclasses pass the instanceof test and are compared by
     * label and count alone.
     */
    @Override
    public boolean equals(Object obj) {
        if (ShapeTypeUtils.referenceEquals(null, obj)) {
            return false;
        }
        if (ShapeTypeUtils.referenceEquals(this, obj)) {
            return true;
        }
        if (!(obj instanceof CopyableKey)) {
            return false;
        }
        return valuesEqual((CopyableKey) obj);
    }


    @Override
    public Object Clone() {
        return copy();
    }
}
