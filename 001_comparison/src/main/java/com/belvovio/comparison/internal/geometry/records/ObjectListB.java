/*
 * Reads and holds a record with a header, a shape descriptor, a count, a flags word, a list of
 * Point3D items and a trailing array of raw property records. readFrom must follow the stream
 * order: header, descriptor, count, flags, count points, then properties parsed with a copy of the
 * header. Getters and setters for the header and descriptor go through copy(). copyTo shares the
 * two arrays rather than duplicating them. A static block registers a Point3D factory with
 * TypeUtils.
 */
package com.belvovio.comparison.internal.geometry.records;

import com.belvovio.comparison.internal.c.a.cd.f.linestyle.RawDataRecord;
import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;
import com.belvovio.comparison.internal.core.engine.drawing.geometry.objects.DataObject;
import com.belvovio.comparison.internal.core.engine.drawing.geometry.objects.ElementFactory;
import com.belvovio.comparison.internal.core.engine.drawing.geometry.objects.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.f.dgnmodel.RecordArrayReader;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ArrayUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils;

import java.util.ArrayList;
import java.util.List;

public class ObjectListB extends DataObject implements IBodyHolder, Cloneable
{

    /**
     * Registers a factory whose createInstance returns a new Point3D. It runs once, when
     * ObjectListB is first initialized.
     */
    static
    {
        TypeUtils.registerFactory(Point3D.class, new ElementFactory() {
            public Point3D create()
            {
                return new Point3D();
            }

            @Override
            public Object createInstance()
            {
                return create();
            }
        });
    }

    /**
     * Accessed only via copy(). copyTo fills the destination's own header object.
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
     * Item count from readUInt32, used through its low 32 bits as the loop bound.
     */
    public long count;

    public long flags;

    public Point3D[] items;

    public RawDataRecord[] properties;

    public final ObjectListB readFrom(ByteStreamReader reader)
    {
        ObjectListB target = this;

        // The header is read first and kept, because RecordArrayReader receives it after the
        // points.
        this.setHeader(new ObjectHeader().read(reader).copy());
        this.setExtent(new ShapeDescriptor().readFrom(reader).copy());
        target.count = reader.readUInt32();
        target.flags = reader.readUInt32();
        List<Point3D> readItems = new ArrayList<Point3D>();
        // Masking with 0xffffffffL makes the bound run from 0 to 2^32 - 1. A count of 2 reads two
        // Point3D values, and zero leaves items empty.
        for (long i = 0; i < (target.count & 0xffffffffL); i++)
        {
            Point3D item = new Point3D();
            // The point is read into a temporary and then copied into item before item is added.
            new Point3D().readFrom(reader).copyTo(item);
            readItems.add(item);
        }
        target.items = readItems.toArray(new Point3D[0]);

        // The property records follow the last point, and their reader gets a copy of the stored
        // header.
        target.properties = RecordArrayReader.readRecords(reader, this.getHeader().copy());

        return this;
    }

    /**
     * items and properties are copied as references, so both objects share the same arrays. The
     * header and descriptor are written into the destination's existing instances.
     */
    public void copyTo(ObjectListB destination)
    {
        destination.count = count;
        destination.flags = flags;
        destination.items = items;
        destination.properties = properties;
        this._header.copyTo(destination._header);
        this._extent.copyTo(destination._extent);
    }

    public ObjectListB copy()
    {
        final ObjectListB sourceCopy = new ObjectListB();
        this.copyTo(sourceCopy);

        return sourceCopy;
    }

    public Object clone()
    {
        return this.copy();
    }

    /**
     * Scalars are compared with ==, and the arrays and nested objects through
     * ObjectUtils.areEqual, in order until one differs.
     */
    private boolean isValueEqual(ObjectListB other)
    {
        return other.count == this.count
                && other.flags == this.flags
                && ObjectUtils.areEqual(other.items, this.items)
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

        if (!(obj instanceof ObjectListB))
            return false;

        return this.isValueEqual((ObjectListB) obj);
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
     * Throws ClassCastException for anything other than an ObjectListB.
     */
    @Override
    public void CloneTo(Object obj)
    {
        this.copyTo((ObjectListB) obj);
    }
}
