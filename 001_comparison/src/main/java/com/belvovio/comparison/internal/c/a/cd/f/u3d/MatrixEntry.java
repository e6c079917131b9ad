/*
 * Holds a target name plus the Transform2 that the U3dImageRenderer hierarchy walk accumulated for
 * it. copyTo, copyEntry, clone and Clone all produce shallow copies, so the copy shares the same
 * transform object. equals compares the name and the transform by value, while hashCode is
 * inherited from DataObject.
 */
package com.belvovio.comparison.internal.c.a.cd.f.u3d;

import com.belvovio.comparison.internal.c.a.cd.impl.runtime.DataObject;
import com.belvovio.comparison.internal.c.a.cd.impl.transforms.Transform2;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils;

class MatrixEntry extends DataObject implements Cloneable {
    /**
     * Name of target entity.
     */
    public String name;
    /**
     * Transform for this specific source.
     */
    public Transform2 transform;

    public MatrixEntry() {}

    /**
     * Copy data to given object.
     *
     * @param target The object to copy into.
     */
    public void copyTo(MatrixEntry target) {
        target.name = name;
        target.transform = transform;
    }

    /**
     * Create copy of given object.
     */
    public MatrixEntry copyEntry() {
        MatrixEntry e = new MatrixEntry();

        // After this call the new entry refers to this entry's transform object, not to a copy of
        // it.
        copyTo(e);
        return e;
    }

    @Override
    public Object clone() {
        return copyEntry();
    }

    private boolean isSameAs(MatrixEntry entry) {
        return ObjectUtils.areEqual(entry.name, name) && ObjectUtils.areEqual(entry.transform, transform);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;

        if (!(obj instanceof MatrixEntry))
            return false;

        return isSameAs((MatrixEntry) obj);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    @Override
    public Object Clone() {
        return copyEntry();
    }

    @Override
    public void CloneTo(Object obj) {
        // A ClassCastException is thrown if obj is not a MatrixEntry.
        copyTo((MatrixEntry) obj);
    }
}
