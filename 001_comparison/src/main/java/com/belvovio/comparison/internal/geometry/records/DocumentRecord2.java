/*
 * Decodes a document-level record from a ByteStreamReader: a header, a shape descriptor, two ids,
 * a bounds line, a style record, an origin and a trailing record array from which the title and
 * author strings are taken. The header is read first because the record-array reader is handed a
 * copy of it. The header stays private and is only ever handed out or stored as a copy. copyFields
 * is the single copying path for copy, clone, Clone and CloneTo, and equals compares all ten
 * fields.
 */
package com.belvovio.comparison.internal.geometry.records;

import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;
import com.belvovio.comparison.internal.c.a.cd.f.dgnmodel.RecordArrayReader;
import com.belvovio.comparison.internal.shaded.vendor.engine.core.types.DataObject;
import com.belvovio.comparison.internal.c.a.cd.f.linestyle.RawDataRecord;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils;

public class DocumentRecord2 extends DataObject implements IHeaderHolder, Cloneable
{
    /**
     * Kept private so outside code only sees copies: getHeader returns a copy and setHeader stores
     * one, so mutating a returned header leaves this record unchanged.
     */
    private ObjectHeader header;
    public ShapeDescriptor info;
    public long startId;
    public long endId;
    public Line3D bounds;
    public MatrixRecord3x3 style;
    public Point3D origin;
    public String title;
    public String author;
    public RawDataRecord[] tables;

    public DocumentRecord2()
    {
        this.header = new ObjectHeader();
        this.info = new ShapeDescriptor();
        this.bounds = new Line3D();
        this.style = new MatrixRecord3x3();
        this.origin = new Point3D();
    }

    @Override
    public final ObjectHeader getHeader()
    {
        return this.header.copy();
    }

    private void setHeader(ObjectHeader value)
    {
        this.header = value.copy();
    }

    public final DocumentRecord2 readFrom(ByteStreamReader reader)
    {
        // Must come first, since the record-array read below takes this header as input.
        this.setHeader((new ObjectHeader()).read(reader).copy());
        (new ShapeDescriptor()).readFrom(reader).copyTo(this.info);
        this.startId = reader.readUInt32();
        this.endId = reader.readUInt32();
        (new Line3D()).readFrom(reader).copyTo(this.bounds);
        (new MatrixRecord3x3()).readFrom(reader).copyTo(this.style);
        (new Point3D()).readFrom(reader).copyTo(this.origin);
        // Runs after every fixed field, so the reader is positioned at the record array. It
        // receives a copy of the header that was just set.
        this.tables = RecordArrayReader.readRecords(reader, this.getHeader().copy());
        // The title and author are looked up in the tables already read, with keys 1 and 2, so
        // both lookups depend on the line above. What a missing key yields is decided by
        // RecordArrayReader.
        this.title = RecordArrayReader.findStringRecord(this.tables, 1);
        this.author = RecordArrayReader.findStringRecord(this.tables, 2);
        return this;
    }

    /**
     * Copies this into other. Nested objects go through copyTo, while title, author and the tables
     * array are assigned by reference, so both records share one array and a change to its
     * elements shows in both.
     */
    public void copyFields(DocumentRecord2 other)
    {
        this.info.copyTo(other.info);
        other.startId = this.startId;
        other.endId = this.endId;
        this.bounds.copyTo(other.bounds);
        this.style.copyTo(other.style);
        this.origin.copyTo(other.origin);
        other.title = this.title;
        other.author = this.author;
        other.tables = this.tables;
        // Copies into other's existing header object instead of calling setHeader, so other keeps
        // its own header instance.
        this.header.copyTo(other.header);
    }

    public DocumentRecord2 copy()
    {
        DocumentRecord2 copy = new DocumentRecord2();
        this.copyFields(copy);
        return copy;
    }

    @Override
    public Object clone()
    {
        return this.copy();
    }

    private boolean fieldsEqual(DocumentRecord2 other)
    {
        return ObjectUtils.areEqual(other.info, this.info)
                && other.startId == this.startId
                && other.endId == this.endId
                && ObjectUtils.areEqual(other.bounds, this.bounds)
                && ObjectUtils.areEqual(other.style, this.style)
                && ObjectUtils.areEqual(other.origin, this.origin)
                && ObjectUtils.areEqual(other.title, this.title)
                && ObjectUtils.areEqual(other.author, this.author)
                && ObjectUtils.areEqual(other.tables, this.tables)
                && ObjectUtils.areEqual(other.header, this.header);
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o)
        {
            return true;
        }

        if (!(o instanceof DocumentRecord2))
        {
            return false;
        }

        return this.fieldsEqual((DocumentRecord2) o);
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

    @Override
    public void CloneTo(Object target)
    {
        // A target that is not a DocumentRecord2 throws ClassCastException from this cast.
        DocumentRecord2 copy = (DocumentRecord2) target;
        this.copyFields(copy);
    }
}
