/*
 * Reads and holds one record made of a header, a shape descriptor, a count, a flags word, a list
 * of DoublePoint items and a trailing array of raw property records. readFrom consumes these in a
 * fixed order: header, descriptor, count, flags, count points, then the properties, which
 * RecordArrayReader reads with a copy of the header. The header and descriptor pass through copy()
 * on every get and set. copyTo shares the item and property arrays with the destination.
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

public class ObjectList extends DataObject implements IBodyHolder, Cloneable
{

    /**
     * Pairs DoublePoint.class with a factory whose createInstance returns a new DoublePoint. The
     * block runs once, when ObjectList is first initialized.
     */
    static
    {
        TypeUtils.registerFactory(DoublePoint.class, new ElementFactory() {
            public DoublePoint create()
            {
                return new DoublePoint();
            }

            @Override
            public Object createInstance()
            {
                return create();
            }
        });
    }

    /**
     * Reached only through copy(), and copyTo writes into the destination's existing header
     * instead of replacing it.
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
     * Number of items, as read by readUInt32. readFrom loops over its low 32 bits.
     */
    public long count;

    public long flags;

    public DoublePoint[] items;

    public RawDataRecord[] properties;

    public final ObjectList readFrom(ByteStreamReader reader)
    {
        ObjectList target = this;

        // The header comes first in the stream. It is kept and handed to RecordArrayReader at the
        // end.
        this.setHeader(new ObjectHeader().read(reader).copy());
        this.setExtent(new ShapeDescriptor().readFrom(reader).copy());
        target.count = reader.readUInt32();
        target.flags = reader.readUInt32();
        List<DoublePoint> readItems = new ArrayList<DoublePoint>();
        // The 0xffffffffL mask keeps only the low 32 bits, so the bound is never negative. A count
        // of 3 gives three iterations, and a count of 0 gives an empty items array.
        for (long i = 0; i < (target.count & 0xffffffffL); i++)
        {
            DoublePoint item = new DoublePoint();
            // Each point is parsed into a temporary and copied into item, so the list gains
            // exactly one element per pass.
            new DoublePoint().readFrom(reader).copyTo(item);
            readItems.add(item);
        }
        target.items = readItems.toArray(new DoublePoint[0]);

        // Properties come last and receive a copy of the header stored above.
        target.properties = RecordArrayReader.readRecords(reader, this.getHeader().copy());

        return this;
    }

    /**
     * The item and property arrays are shared by reference, so changing an element through either
     * object is visible in both. The header and descriptor go through their own copyTo into the
     * destination's existing objects.
     */
    public void copyTo(ObjectList destination)
    {
        destination.count = count;
        destination.flags = flags;
        destination.items = items;
        destination.properties = properties;
        this._header.copyTo(destination._header);
        this._extent.copyTo(destination._extent);
    }

    public ObjectList copy()
    {
        final ObjectList sourceCopy = new ObjectList();
        this.copyTo(sourceCopy);

        return sourceCopy;
    }

    public Object clone()
    {
        return this.copy();
    }

    /**
     * Compares count and flags with ==, then the arrays and nested objects through
     * ObjectUtils.areEqual. The && chain stops at the first mismatch.
     */
    private boolean isValueEqual(ObjectList other)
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

        if (!(obj instanceof ObjectList))
            return false;

        return this.isValueEqual((ObjectList) obj);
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
     * Throws ClassCastException when obj is not an ObjectList.
     */
    @Override
    public void CloneTo(Object obj)
    {
        this.copyTo((ObjectList) obj);
    }
}
