/*
 * Reads a style record: an ObjectHeader and ShapeDescriptor, then fixed integer and double fields,
 * exactly four coefficients, a Point3D, an extra count and exactly six raw bytes, and finally a
 * RawDataRecord array read with the header. The two fixed-size arrays are allocated fresh on each
 * read. copyTo carries every field into another instance; copyStyle, clone, Clone and CloneTo
 * build on it, and equals compares all fields and both private parts.
 */
package com.belvovio.comparison.internal.geometry.records;

import com.belvovio.comparison.internal.c.a.cd.f.dgnmodel.RecordArrayReader;
import com.belvovio.comparison.internal.vendor.cad.drawing.format.common.DataObject;
import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;
import com.belvovio.comparison.internal.c.a.cd.f.linestyle.RawDataRecord;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils;

public class StyleRecord extends DataObject implements IBodyHolder, Cloneable {
    private ObjectHeader headerData = new ObjectHeader();

    private ShapeDescriptor trailerData = new ShapeDescriptor();
    @Override
    public final ObjectHeader getHeader() {
        return this.headerData.copy();
    }
    private void setHeaderData(ObjectHeader value) {
        this.headerData = value.copy();
    }

    @Override
    public final ShapeDescriptor getBody() {
        return this.trailerData.copy();
    }
    private void setTrailerData(ShapeDescriptor value) {
        this.trailerData = value.copy();
    }

    public long sequence;
    public int flags;
    public int pageCount;
    public double x;
    public double y;
    public double width;
    public double height;
    public double[] coefficients;
    public Point3D innerBox = new Point3D();
    public int extraCount;
    public byte[] rawBytes;
    public RawDataRecord[] entries;

    public StyleRecord() {
    }
    public final StyleRecord readStyle(final ByteStreamReader reader) {
        this.setHeaderData(new ObjectHeader().read(reader).copy());
        this.setTrailerData(new ShapeDescriptor().readFrom(reader).copy());

        this.sequence = reader.readUInt32();
        this.flags = reader.readInt32();
        this.pageCount = reader.readInt32();
        this.x = reader.readDouble();
        this.y = reader.readDouble();
        this.width = reader.readDouble();
        this.height = reader.readDouble();

        // A new array on each read means that re-reading a record never overwrites an array it
        // handed out earlier through copyTo.
        this.coefficients = new double[4];
        for (int i = 0; i < 4; i++) this.coefficients[i] = reader.readDouble();

        new Point3D().readFrom(reader).copyTo(this.innerBox);
        this.extraCount = reader.readInt32();

        // The count of six comes from the code, not from any field read here, so the entries
        // always begin after six readByte calls following extraCount.
        this.rawBytes = new byte[6];
        for (int i = 0; i < 6; i++) this.rawBytes[i] = reader.readByte();
        // Runs last and needs the stored header, which readRecords receives through getHeader.
        this.entries = RecordArrayReader.readRecords(reader, this.getHeader().copy());
        return this;
    }
    /**
     * coefficients, rawBytes and entries are assigned by reference, so element writes through
     * either record show in both; innerBox, header and descriptor go through copyTo into the
     * result's own objects.
     */
    public void copyTo(StyleRecord result) {
        result.sequence = this.sequence;
        result.flags = this.flags;
        result.pageCount = this.pageCount;
        result.x = this.x;
        result.y = this.y;
        result.width = this.width;
        result.height = this.height;
        result.coefficients = this.coefficients;
        this.innerBox.copyTo(result.innerBox);
        result.extraCount = this.extraCount;
        result.rawBytes = this.rawBytes;
        result.entries = this.entries;
        this.headerData.copyTo(result.headerData);
        this.trailerData.copyTo(result.trailerData);
    }

    public StyleRecord copyStyle() {
        final StyleRecord result = new StyleRecord();
        this.copyTo(result);
        return result;
    }

    @Override
    public Object clone() {
        return this.copyStyle();
    }

    private boolean isSameAs(StyleRecord obj) {
        if (obj.sequence != this.sequence) return false;
        if (obj.flags != this.flags) return false;
        if (obj.pageCount != this.pageCount) return false;
        if (obj.x != this.x) return false;
        if (obj.y != this.y) return false;
        if (obj.width != this.width) return false;
        if (obj.height != this.height) return false;
        // Whether arrays match by content or by reference is decided by ObjectUtils.areEqual.
        if (!ObjectUtils.areEqual(obj.coefficients, this.coefficients)) return false;
        if (!ObjectUtils.areEqual(obj.innerBox, this.innerBox)) return false;
        if (obj.extraCount != this.extraCount) return false;
        if (!ObjectUtils.areEqual(obj.rawBytes, this.rawBytes)) return false;
        if (!ObjectUtils.areEqual(obj.entries, this.entries)) return false;
        if (!ObjectUtils.areEqual(obj.headerData, this.headerData)) return false;
        if (!ObjectUtils.areEqual(obj.trailerData, this.trailerData)) return false;
        return true;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        // null and unrelated types fail instanceof; subclasses pass.
        if (!(obj instanceof StyleRecord)) return false;
        return this.isSameAs((StyleRecord)obj);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    @Override
    public Object Clone() {
        return this.copyStyle();
    }

    @Override
    public void CloneTo(Object clonedObject) {
        this.copyTo((StyleRecord)clonedObject);
    }
}
