/*
 * Holds one long value inside a DataObject and supports copying and comparison by that value.
 * copyRecord builds a new instance and fills it through copyTo, and clone, Clone and CloneTo all
 * route to these two, so a change to what is copied needs making only in copyTo.
 */
package com.belvovio.comparison.internal.c.a.cd.f.linestyle;

import com.belvovio.comparison.internal.libs.core.cad.formats.base.DataObject;

public class CloneableRecord extends DataObject implements Cloneable {
    private long value;

    public void copyTo(CloneableRecord target) {
        target.value = value;
    }

    public CloneableRecord copyRecord() {
        CloneableRecord copy = new CloneableRecord();
        copyTo(copy);
        return copy;
    }

    @Override
    public Object clone() {
        return copyRecord();
    }

    private boolean sameValue(CloneableRecord other) {
        return other.value == value;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CloneableRecord)) {
            return false;
        }
        return sameValue((CloneableRecord) obj);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    @Override
    public Object Clone() {
        return copyRecord();
    }

    @Override
    public void CloneTo(Object item) {
        // Throws ClassCastException if item is not a CloneableRecord.
        copyTo((CloneableRecord) item);
    }
}
