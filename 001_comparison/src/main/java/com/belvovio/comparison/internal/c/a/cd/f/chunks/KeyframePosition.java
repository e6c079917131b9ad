/*
 * Holds an index and an offset as a small mutable value object with copying, cloning and
 * field-based equality.
 */
package com.belvovio.comparison.internal.c.a.cd.f.chunks;

import com.belvovio.comparison.internal.c.a.cd.core.common.DataObject;

public class KeyframePosition extends DataObject implements Cloneable {
    public int index;
    public long offset;

    /**
     * Overwrites both fields of destination; copy, clone, Clone and CloneTo all go through this
     * method.
     */
    public void copyTo(KeyframePosition destination) {
        destination.index = this.index;
        destination.offset = this.offset;
    }

    @Override
    public Object Clone() {
        return this.copy();
    }

    @Override
    public void CloneTo(Object destination) {
        this.copyTo((KeyframePosition) destination);
    }

    @Override
    public Object clone() {
        return this.copy();
    }

    private boolean sameAs(KeyframePosition value) {
        return value.index == this.index && value.offset == this.offset;
    }

    /**
     * Equal when both fields match; for null or another type the instanceof check fails and the
     * result is false.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (!(obj instanceof KeyframePosition))
            return false;
        return this.sameAs((KeyframePosition)obj);
    }

    /**
     * Returns a new instance, so later changes to the copy leave this object unchanged.
     */
    public KeyframePosition copy() {
        KeyframePosition clone = new KeyframePosition();
        this.copyTo(clone);
        return clone;
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }
}
