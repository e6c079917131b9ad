package com.belvovio.comparison.internal.core.engine.document.geometry.records;

import com.belvovio.comparison.internal.core.engine.document.geometry.data.DataObject;
import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils;

/**
 * Holds an id, flags and a Point3D; two records are equal only when all three match.
 */
public class PointLongRecord extends DataObject implements Cloneable {
    private long id;
    public long flags;
    public Point3D point = new Point3D();

    /**
     * Reads id, then flags, then the point; this order must match the stream.
     */
    public final PointLongRecord readFrom(ByteStreamReader reader) {
        id = reader.readInt64();
        flags = reader.readInt64();
        (new Point3D().readFrom(reader)).copyTo(point);
        return this;
    }

    /**
     * Copies the values of this instance into the target.
     */
    public void copyTo(PointLongRecord target) {
        target.id = id;
        target.flags = flags;
        // Copies into the target's own point object, so target.point must not be null.
        point.copyTo(target.point);
    }

    /**
     * Creates a copy of this instance.
     */
    public PointLongRecord createCopy() {
        PointLongRecord result = new PointLongRecord();
        copyTo(result);
        return result;
    }

    /**
     * Creates a copy of this instance.
     */
    @Override
    public Object clone() {
        return createCopy();
    }

    private boolean valuesEqual(PointLongRecord another) {
        return another.id == id
                && another.flags == flags
                && ObjectUtils.areEqual(another.point, point);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Also rejects null, since instanceof is false for it.
        if (!(obj instanceof PointLongRecord)) {
            return false;
        }
        return valuesEqual((PointLongRecord) obj);
    }

    @Override
    public int hashCode() {
        // The point is left out; records equal in all three fields still hash alike.
        return 31 * Long.hashCode(id) + Long.hashCode(flags);
    }

    /**
     * Creates a copy of this instance.
     */
    @Override
    public Object Clone() {
        return createCopy();
    }

    /**
     * Copies the values of this instance into the target.
     */
    @Override
    public void CloneTo(Object target) {
        // A target of another type throws ClassCastException.
        copyTo((PointLongRecord) target);
    }

}
