/*
 * Parses a page record from a ByteStreamReader into public fields plus a private object header,
 * then supports copying and field-wise equality. readFrom consumes the stream strictly in field
 * order. It reads the header, five longs, two reference records, a long and exactly eight
 * projection records. Next come two ints, two points, a 3x3 matrix record, offsetX, a two-element
 * offset array, positionX and positionY. Then it reads a padding point, opacity, style, mode,
 * flags, and an item count with its DoublePoint entries. Last come raw string records, read with a
 * copy of the header, which is only ever stored and returned as a copy.
 */
package com.belvovio.comparison.internal.geometry.records;

import com.belvovio.comparison.internal.core.formats.imaging.geometry.data.DataObject;
import com.belvovio.comparison.internal.core.formats.imaging.geometry.data.ElementFactory;
import com.belvovio.comparison.internal.core.formats.imaging.geometry.data.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.f.dgnmodel.RecordArrayReader;
import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;
import com.belvovio.comparison.internal.c.a.cd.f.linestyle.RawDataRecord;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ArrayUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils;

public class PageRecord extends DataObject implements IHeaderHolder, Cloneable {
    static {
        // Registers factories for ProjectionRecord and DoublePoint when the class is first
        // initialized; these are the element types of the two arrays readFrom builds through
        // TypeUtils.
        TypeUtils.registerFactory(ProjectionRecord.class, new ElementFactory() {
            public ProjectionRecord createSegment() {
                return new ProjectionRecord();
            }

            @Override
            public Object create() {
                return createSegment();
            }
        });
        TypeUtils.registerFactory(DoublePoint.class, new ElementFactory() {
            public DoublePoint createDoublePoint() {
                return new DoublePoint();
            }

            @Override
            public Object create() {
                return createDoublePoint();
            }
        });
    }

    private ObjectHeader extraData = new ObjectHeader();

    /**
     * Keeps a copy of value, so the caller's header cannot change this record afterwards.
     */
    private void setExtraData(ObjectHeader value) {
        this.extraData = value.copy();
    }

    /**
     Gets a copy of the header.
    */
    @Override
    public final ObjectHeader getHeader() {
        return this.extraData.copy();
    }

    public long id;
    public long created;
    public long modified;
    public long accessed;
    public long revision;
    public OwnerRef matrix = new OwnerRef();
    public ReferenceRef transform = new ReferenceRef();
    public long reserved;
    public ProjectionRecord[] segments;
    public int rowCount;
    public int colCount;
    public Point3D min = new Point3D();
    public Point3D max = new Point3D();
    public MatrixRecord3x3 palette = new MatrixRecord3x3();
    public double offsetX;
    public double[] offset;
    public double positionX;
    public double positionY;
    public Point3D padding = new Point3D();
    public double opacity;
    public int style;
    public int mode;
    public short flags;
    public int itemCount;
    public DoublePoint[] entries;
    public RawDataRecord[] strings;

    /**
     Reads the record from the stream.

     @param reader Open stream for reading
    */
    public final PageRecord readFrom(ByteStreamReader reader) {
        this.setExtraData(new ObjectHeader().read(reader).copy());

        this.id = reader.readLong();
        this.created = reader.readLong();
        this.modified = reader.readLong();
        this.accessed = reader.readLong();
        this.revision = reader.readUnsignedLong();
        // Each nested record is read into a fresh object and then copied into the existing field
        // instance, so matrix and transform keep their identity.
        new OwnerRef().read(reader).copyTo(this.matrix);
        new ReferenceRef().read(reader).copyTo(this.transform);
        this.reserved = reader.readLong();
        // The segment count is fixed at eight rather than read from the stream; the loop copies
        // into each slot, so every element must already exist when the array is created.
        this.segments = (ProjectionRecord[]) ArrayUtils.asArray(ArrayUtils.createArray(TypeUtils.arrayTypeOf(ProjectionRecord.class), 8));
        for (int i = 0; i < 8; i++) {
            new ProjectionRecord().readFrom(reader).copyTo(this.segments[i]);
        }
        this.rowCount = reader.readInt();
        this.colCount = reader.readInt();
        new Point3D().readFrom(reader).copyTo(this.min);
        new Point3D().readFrom(reader).copyTo(this.max);
        new MatrixRecord3x3().readFrom(reader).copyTo(this.palette);
        this.offsetX = reader.readDouble();
        // A new two-element array is allocated on every read, replacing any array a copy might
        // share with this record.
        this.offset = new double[2];
        for (int i = 0; i < 2; i++) {
            this.offset[i] = reader.readDouble();
        }
        this.positionX = reader.readDouble();
        this.positionY = reader.readDouble();
        new Point3D().readFrom(reader).copyTo(this.padding);
        this.opacity = reader.readDouble();
        this.style = reader.readInt();
        this.mode = reader.readInt();
        this.flags = reader.readShort();
        this.itemCount = reader.readInt();
        // Only the low 16 bits of the count are used
        this.entries = (DoublePoint[]) ArrayUtils.asArray(ArrayUtils.createArray(TypeUtils.arrayTypeOf(DoublePoint.class), (this.itemCount & 65535)));
        // The loop bound repeats the same mask, so the array length and the number of entries read
        // always match; for example, an itemCount of 70000 gives 70000 & 65535 = 4464 entries,
        // while itemCount itself keeps 70000.
        for (int i = 0; i < (this.itemCount & 65535); i++) {
            new DoublePoint().readFrom(reader).copyTo(this.entries[i]);
        }
        // String records come last, after all fixed fields and entries, and are read with a copy
        // of the stored header.
        this.strings = RecordArrayReader.readRecords(reader, this.getHeader().copy());

        return this;
    }

    public void copyTo(PageRecord target) {
        target.id = this.id;
        target.created = this.created;
        target.modified = this.modified;
        target.accessed = this.accessed;
        target.revision = this.revision;
        this.matrix.copyTo(target.matrix);
        this.transform.copyTo(target.transform);
        target.reserved = this.reserved;
        // The arrays segments, offset, entries and strings are given to the target by reference,
        // so source and copy share them; nested records such as matrix, min and palette are copied
        // into the target's own instances.
        target.segments = this.segments;
        target.rowCount = this.rowCount;
        target.colCount = this.colCount;
        this.min.copyTo(target.min);
        this.max.copyTo(target.max);
        this.palette.copyTo(target.palette);
        target.offsetX = this.offsetX;
        target.offset = this.offset;
        target.positionX = this.positionX;
        target.positionY = this.positionY;

        this.padding.copyTo(target.padding);
        target.opacity = this.opacity;
        target.style = this.style;
        target.mode = this.mode;
        target.flags = this.flags;
        target.itemCount = this.itemCount;
        target.entries = this.entries;
        target.strings = this.strings;
        // The header is copied into the target's existing extraData instead of being replaced.
        this.extraData.copyTo(target.extraData);
    }

    public PageRecord copy() {
        PageRecord target = new PageRecord();
        this.copyTo(target);
        return target;
    }

    @Override
    public Object clone() {
        return this.copy();
    }

    private boolean contentEquals(PageRecord other) {
        // Double fields are compared with ==, so a NaN value never matches another NaN, while 0.0
        // and -0.0 match; the private header also counts.
        return other.id == this.id && other.created == this.created && other.modified == this.modified && other.accessed == this.accessed && other.revision == this.revision && ObjectUtils.areEqual(other.matrix, this.matrix) && ObjectUtils.areEqual(other.transform, this.transform) && other.reserved == this.reserved && ObjectUtils.areEqual(other.segments, this.segments) && other.rowCount == this.rowCount && other.colCount == this.colCount && ObjectUtils.areEqual(other.min, this.min) && ObjectUtils.areEqual(other.max, this.max) && ObjectUtils.areEqual(other.palette, this.palette) && other.offsetX == this.offsetX && ObjectUtils.areEqual(other.offset, this.offset) && other.positionX == this.positionX && other.positionY == this.positionY && ObjectUtils.areEqual(other.padding, this.padding) && other.opacity == this.opacity && other.style == this.style && other.mode == this.mode && other.flags == this.flags && other.itemCount == this.itemCount && ObjectUtils.areEqual(other.entries, this.entries) && ObjectUtils.areEqual(other.strings, this.strings) && ObjectUtils.areEqual(other.extraData, this.extraData);
    }

    /**
     Compares equality of two PageRecord objects.

     @param value Other PageRecord

     @return true if value is equal to current instance.
    */
    @Override
    public boolean equals(Object value) {
        if (this == value) {
            return true;
        }
        if (!(value instanceof PageRecord)) {
            return false;
        }
        return this.contentEquals((PageRecord) value);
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
    public void CloneTo(Object other) {
        // The cast throws ClassCastException if other is not a PageRecord.
        this.copyTo((PageRecord) other);
    }
}
