package com.belvovio.comparison.internal.geometry.records;

import com.belvovio.comparison.internal.engine.graphics.cad.format.base.DataObject;
import com.belvovio.comparison.internal.c.a.cd.f.dgnmodel.RecordArrayReader;
import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;
import com.belvovio.comparison.internal.c.a.cd.f.linestyle.RawDataRecord;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils;

/**
 * The stream layout is a header, a shape descriptor body, three doubles for x, y and z, a rotation
 * point, then trailing raw records.
 */
public class Point3DInfo extends DataObject implements IBodyHolder, Cloneable {

    private ObjectHeader header;

    @Override
    public final ObjectHeader getHeader() {
        return header.copy();
    }

    private void setHeader(ObjectHeader value) {
        header = value.copy();
    }

    private ShapeDescriptor body;

    @Override
    public final ShapeDescriptor getBody() {
        // Like getHeader, this returns a copy, so changing the result does not touch this
        // instance.
        return body.copy();
    }

    private void setBody(ShapeDescriptor value) {
        body = value.copy();
    }

    public double x;
    public double y;
    public double z;
    public DoublePoint rotation;
    public RawDataRecord[] segments;

    /**
     * Initializes a new instance of the class.
     */
    public Point3DInfo() {
        rotation = new DoublePoint();
        header = new ObjectHeader();
        // header and body must be non-null because copyTo writes into them in place.
        body = new ShapeDescriptor();
    }

    /**
     * Reads this record from a stream.
     * 
     * @param reader
     *            stream reader
     * @return Returns the resulting Point3DInfo object.
     */
    public final Point3DInfo readFrom(ByteStreamReader reader) {
        this.setHeader(new ObjectHeader().read(reader).copy());
        // The body is read right after the header and before the coordinates, matching the stream
        // order.
        this.setBody(new ShapeDescriptor().readFrom(reader).copy());
        x = reader.readDouble();
        y = reader.readDouble();
        z = reader.readDouble();
        (new DoublePoint()).readFrom(reader).copyTo(rotation);
        // This must follow setHeader, because the records are read with the header just stored.
        this.segments = RecordArrayReader.readRecords(reader, this.getHeader().copy());
        return this;
    }

    /**
     * Copies current instance to the destination instance
     * 
     * @param target
     *            Point3DInfo instance
     */
    public void copyTo(Point3DInfo target) {
        target.x = this.x;
        target.y = this.y;
        target.z = this.z;
        this.rotation.copyTo(target.rotation);
        // The segments array is shared with the target, not duplicated.
        target.segments = this.segments;
        this.header.copyTo(target.header);
        this.body.copyTo(target.body);
    }

    /**
     * Copys current instance
     * 
     * @return New Point3DInfo instance
     */
    public Point3DInfo copy() {
        Point3DInfo target = new Point3DInfo();
        this.copyTo(target);
        return target;
    }

    /**
     * Clones current instance
     */
    @Override
    public Object clone() {
        return copy();
    }

    /**
     * Determines whether the specified Point3DInfo instance is same as this instance.
     *
     * @param other The other.
     *
     * @return true if specified instance is same; otherwise, false.
     */
    private boolean isSameAs(Point3DInfo other) {
        // Coordinates are compared with ==, so a NaN in x, y or z makes two distinct instances
        // unequal.
        return other.x == this.x && other.y == this.y && other.z == this.z
               && ObjectUtils.areEqual(other.rotation, this.rotation)
               && ObjectUtils.areEqual(other.segments, this.segments)
               && ObjectUtils.areEqual(other.header, this.header)
               && ObjectUtils
               .areEqual(other.body, this.body);
    }

    /**
     * Determines whether the specified Point3DInfo instance is same as this instance.
     *
     * @param obj The object.
     *
     * @return true if specified instance is same; otherwise, false.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Point3DInfo)) {
            return false;
        }
        return this.isSameAs((Point3DInfo) obj);
    }

    /**
     * Gets hash code for this instance.
     *
     * @return Int32 value representing the hash code for this instance
     */
    @Override
    public int hashCode() {
        return super.hashCode();
    }

    @Override
    public Object Clone() {
        return copy();
    }

    @Override
    public void CloneTo(Object target) {
        // Throws ClassCastException when target is not a Point3DInfo.
        copyTo((Point3DInfo) target);
    }
}
