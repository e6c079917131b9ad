/*
 * A line segment with two Point3D ends, read from the stream as start and then end, six doubles in
 * all. Both end objects are created with the instance and are only overwritten, never replaced, so
 * readFrom and copyTo keep the same objects in place.
 */
package com.belvovio.comparison.internal.geometry.records;

import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;
import com.belvovio.comparison.internal.bundled.core.cad.format.types.Struct;
import com.belvovio.comparison.internal.bundled.core.cad.format.util.ObjectHelper;

public class Line3D extends Struct implements Cloneable {
    
    public Point3D start = new Point3D();
    public Point3D end = new Point3D();

    /**
     * Each end is read into a temporary Point3D and copied into the existing field, so code
     * holding a reference to start or end sees the new values.
     */
    public final Line3D readFrom(ByteStreamReader reader) {
        (new Point3D()).readFrom(reader).copyTo(start);
        (new Point3D()).readFrom(reader).copyTo(end);
        return this;
    }

    public void copyTo(Line3D target) {
        // Copies into the target's own end objects, so the source and the copy share no Point3D
        // afterwards.
        start.copyTo(target.start);
        end.copyTo(target.end);
    }

    public Line3D copy() {
        Line3D result = new Line3D();
        copyTo(result);
        return result;
    }

    @Override
    public Object clone() {
        return this.copy();
    }

    private boolean valuesEqual(Line3D arg) {
        return ObjectHelper.areEqual(arg.start, start) && ObjectHelper.areEqual(arg.end, end);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof Line3D)) return false;
        return valuesEqual((Line3D) obj);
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
        copyTo((Line3D) obj);
    }

}
