/*
 * Reads and holds a record made of a header, a shape descriptor, two offset values and trailing
 * raw property records. readFrom reads them in that order. It then calls
 * RecordArrayReader.readRecordsChecked with the header and a boolean derived from the descriptor's
 * flags, and that boolean is the only difference from PictureFrameSimple. The header and
 * descriptor are read and written through copy(), and copyTo shares the properties array.
 */
package com.belvovio.comparison.internal.geometry.records;

import com.belvovio.comparison.internal.c.a.cd.f.linestyle.RawDataRecord;
import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;
import com.belvovio.comparison.internal.core.engine.drawing.geometry.objects.DataObject;
import com.belvovio.comparison.internal.c.a.cd.f.dgnmodel.RecordArrayReader;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils;

public class PictureFrame extends DataObject implements IBodyHolder, Cloneable
{
    /**
     * Only ever replaced by a copy, and copyTo fills the destination's existing header.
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
     * Read with readUInt32 right after the descriptor and kept in a long.
     */
    public long offsetX;

    public long offsetY;

    public RawDataRecord[] properties;

    /**
     * The order matters: the header and descriptor must be stored before the properties are read,
     * because both are consulted on the last call.
     */
    public final PictureFrame readFrom(ByteStreamReader reader)
    {
        this.setHeader(new ObjectHeader().read(reader).copy());
        this.setExtent(new ShapeDescriptor().readFrom(reader).copy());
        this.offsetX = reader.readUInt32();
        this.offsetY = reader.readUInt32();
        // The third argument is true only when the low 16 bits of the stored descriptor's flags
        // value equal 1. For example, 0x10001 gives true and 0x0002 gives false.
        this.properties = RecordArrayReader.readRecordsChecked(reader,
                this.getHeader().copy(),
                (this.getBody().flags.copy().getValue() & 0xffff) == 1);

        return this;
    }

    /**
     * properties is shared by reference. The header and descriptor are written into the
     * destination's own instances.
     */
    public void copyTo(PictureFrame destination)
    {
        destination.offsetX = this.offsetX;
        destination.offsetY = this.offsetY;
        destination.properties = this.properties;
        this._header.copyTo(destination._header);
        this._extent.copyTo(destination._extent);
    }

    public PictureFrame copy()
    {
        final PictureFrame sourceCopy = new PictureFrame();
        this.copyTo(sourceCopy);

        return sourceCopy;
    }

    public Object clone()
    {
        return this.copy();
    }

    /**
     * Offsets are compared with ==, and the array and nested objects through ObjectUtils.areEqual.
     */
    private boolean isValueEqual(PictureFrame other)
    {
        return other.offsetX == this.offsetX
                && other.offsetY == this.offsetY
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

        if (!(obj instanceof PictureFrame))
            return false;

        return this.isValueEqual((PictureFrame) obj);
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
     * Throws ClassCastException for any type other than PictureFrame.
     */
    @Override
    public void CloneTo(Object obj)
    {
        this.copyTo((PictureFrame) obj);
    }
}
