/*
 * Reads and holds a transform record. In stream order, it has a header, a shape descriptor, an
 * IntValue2 offset, three int tags, four doubles, a first point, a rotation, a second point, a
 * skew, and trailing raw property records. readFrom must keep that exact order, since every value
 * is taken from the stream one after another. Nested value objects are filled in place with
 * copyTo, while the arrays are replaced on each read and shared by copyTo. Equality compares every
 * field, including the header and descriptor.
 */
package com.belvovio.comparison.internal.geometry.records;

import com.belvovio.comparison.internal.c.a.cd.f.linestyle.RawDataRecord;
import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;
import com.belvovio.comparison.internal.core.engine.drawing.geometry.objects.DataObject;
import com.belvovio.comparison.internal.c.a.cd.f.dgnmodel.RecordArrayReader;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils;

public class ShapeTransform extends DataObject implements IBodyHolder, Cloneable
{
    /**
     * Stored and returned only as copies. copyTo writes into the destination's existing header.
     */
    private ObjectHeader _header = new ObjectHeader();

    @Override
    public final ObjectHeader getHeader()
    {
        return this._header.copy();
    }

    private void setHeader(ObjectHeader value)
    {
        this._header = value.copy();
    }

    private ShapeDescriptor _extent = new ShapeDescriptor();

    @Override
    public final ShapeDescriptor getBody()
    {
        return this._extent.copy();
    }

    private void setExtent(ShapeDescriptor value)
    {
        this._extent = value.copy();
    }

    /**
     * Created once with the object. readFrom and copyTo fill it in place, so the reference never
     * changes.
     */
    public IntValue2 offset = new IntValue2();

    /**
     * Always three values after readFrom.
     */
    public int[] tags;

    /**
     * Always four values after readFrom.
     */
    public double[] matrixValues;

    /**
     * Like pointB, filled in place with copyTo, so it is never null after construction.
     */
    public Point3D pointA = new Point3D();

    public double rotation;

    public Point3D pointB = new Point3D();

    public double skew;

    public RawDataRecord[] properties;

    public final ShapeTransform readFrom(ByteStreamReader reader)
    {
        this.setHeader(new ObjectHeader().read(reader).copy());
        this.setExtent(new ShapeDescriptor().readFrom(reader).copy());
        // The offset is read right after the descriptor, into a temporary copied into the existing
        // field.
        new IntValue2().readFrom(reader).copyTo(this.offset);
        // A new array on every read, so an array handed out earlier is not overwritten.
        this.tags = new int[3];
        for (int i = 0; i < 3; i++)
        {
            tags[i] = reader.readInt32();
        }

        // Four doubles follow the three tags.
        this.matrixValues = new double[4];
        for (int i = 0; i < 4; i++)
        {
            matrixValues[i] = reader.readDouble();
        }

        // The two points each precede a double, rotation and then skew. Swapping any of these
        // reads would shift every later value.
        new Point3D().readFrom(reader).copyTo(this.pointA);
        this.rotation = reader.readDouble();
        new Point3D().readFrom(reader).copyTo(this.pointB);
        this.skew = reader.readDouble();
        // The properties come last and receive a copy of the stored header.
        this.properties = RecordArrayReader.readRecords(reader, this.getHeader().copy());

        return this;
    }

    /**
     * The tags, matrixValues and properties arrays are shared by reference. The offset, both
     * points, the header and the descriptor are copied into the destination's existing objects.
     */
    public void copyTo(ShapeTransform destination)
    {
        this.offset.copyTo(destination.offset);
        destination.tags = this.tags;
        destination.matrixValues = this.matrixValues;
        this.pointA.copyTo(destination.pointA);
        destination.rotation = this.rotation;
        this.pointB.copyTo(destination.pointB);
        destination.skew = this.skew;
        destination.properties = this.properties;
        this._header.copyTo(destination._header);
        this._extent.copyTo(destination._extent);
    }

    public ShapeTransform copy()
    {
        final ShapeTransform sourceCopy = new ShapeTransform();
        this.copyTo(sourceCopy);

        return sourceCopy;
    }

    public Object clone()
    {
        return this.copy();
    }

    /**
     * The doubles use ==, so a NaN rotation or skew never matches. Arrays and nested objects go
     * through ObjectUtils.areEqual.
     */
    private boolean isValueEqual(ShapeTransform other)
    {
        return ObjectUtils.areEqual(other.offset, this.offset)
                && ObjectUtils.areEqual(other.tags, this.tags)
                && ObjectUtils.areEqual(other.matrixValues, this.matrixValues)
                && ObjectUtils.areEqual(other.pointA, this.pointA)
                && other.rotation == this.rotation
                && ObjectUtils.areEqual(other.pointB, this.pointB)
                && other.skew == this.skew
                && ObjectUtils.areEqual(other.properties, this.properties)
                && ObjectUtils.areEqual(other._header, this._header)
                && ObjectUtils.areEqual(other._extent, this._extent);
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }

        if (!(obj instanceof ShapeTransform))
            return false;

        return this.isValueEqual((ShapeTransform) obj);
    }

    @Override
    public int hashCode()
    {
        return super.hashCode();
    }

    @Override
    public Object Clone()
    {
        return this.copy();
    }

    /**
     * Throws ClassCastException when obj is not a ShapeTransform.
     */
    @Override
    public void CloneTo(Object obj)
    {
        this.copyTo((ShapeTransform) obj);
    }
}
