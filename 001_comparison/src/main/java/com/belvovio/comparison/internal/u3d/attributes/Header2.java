/*
 * Holds the scalar fields of a file header, with value copy and field-by-field equality. Every
 * field is a primitive, so copyTo yields a fully independent copy, and copy, clone and Clone all
 * return one.
 */
package com.belvovio.comparison.internal.u3d.attributes;

import com.belvovio.comparison.internal.shaded.engine.cad.core.data.DataObject;

public class Header2 extends DataObject implements Cloneable {
    public long version;
    public long profile;
    public long declarationSize;
    public long fileSize;
    public long unitsScale;
    public double timestamp;

    /**
     * Every field starts at zero, since the constructor sets nothing.
     */
    public Header2() {
    }

    public void copyTo(Header2 value) {
        value.version = version;
        value.profile = profile;
        value.declarationSize = declarationSize;
        value.fileSize = fileSize;
        value.unitsScale = unitsScale;
        value.timestamp = timestamp;
    }

    public Header2 copy() {
        Header2 dest = new Header2();
        copyTo(dest);
        return dest;
    }

    @Override
    public Object clone() {
        return copy();
    }

    private boolean isEqualTo(Header2 obj) {
        // timestamp is a double compared with ==, so a NaN timestamp makes a header unequal even
        // to its own copy.
        return obj.version == version
                && obj.profile == profile
                && obj.declarationSize == declarationSize
                && obj.fileSize == fileSize
                && obj.unitsScale == unitsScale
                && obj.timestamp == timestamp;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof Header2)) return false;

        return isEqualTo((Header2) obj);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    @Override
    public Object Clone() {
        return copy();
    }

    @Override
    public void CloneTo(Object dest) {
        // dest must be a Header2; otherwise the cast throws ClassCastException.
        copyTo((Header2) dest);
    }

}
