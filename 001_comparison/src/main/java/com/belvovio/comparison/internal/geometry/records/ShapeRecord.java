/*
 * Reads a shape record in one fixed order: an ObjectHeader, a ShapeDescriptor, offsets, flags,
 * count, position, size and an inner point, and finally a RawDataRecord array whose reading is
 * given the header. The header and descriptor stay private and are handed out only as copy()
 * results through getHeader and getBody. copyShape, clone, Clone and CloneTo all use copyTo, and
 * equals compares every field plus both private parts.
 */
package com.belvovio.comparison.internal.geometry.records;

import com.belvovio.comparison.internal.c.a.cd.f.dgnmodel.RecordArrayReader;
import com.belvovio.comparison.internal.vendor.cad.drawing.format.common.DataObject;
import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;
import com.belvovio.comparison.internal.c.a.cd.f.linestyle.RawDataRecord;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils;

public class ShapeRecord extends DataObject implements IBodyHolder, Cloneable {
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
    public long startOffset;
    public long endOffset;
    public int flags;
    public int count;
    public double x;
    public double y;
    public double width;
    public double height;
    public DoublePoint innerBox = new DoublePoint();
    public RawDataRecord[] entries;

    public ShapeRecord() {
    }

    /**
     * Each read takes the next bytes, so this order is the record's layout. There is no size-based
     * skip here, so the entries start right after the inner point.
     */
    public final ShapeRecord readShape(final ByteStreamReader reader) {
        this.setHeaderData(new ObjectHeader().read(reader).copy());
        this.setTrailerData(new ShapeDescriptor().readFrom(reader).copy());

        this.sequence = reader.readUInt32();
        this.startOffset = reader.readUInt32();
        this.endOffset = reader.readUInt32();
        this.flags = reader.readInt32();
        this.count = reader.readInt32();
        this.x = reader.readDouble();
        this.y = reader.readDouble();

        this.width = reader.readDouble();
        this.height = reader.readDouble();
        new DoublePoint().readFrom(reader).copyTo(this.innerBox);
        // The header must already be stored, because readRecords receives it through getHeader.
        this.entries = RecordArrayReader.readRecords(reader, this.getHeader().copy());

        return this;
    }

    /**
     * innerBox, header and descriptor are copied into the result's own objects, while entries is
     * assigned by reference, so both records share one array.
     */
    public void copyTo(ShapeRecord result) {
        result.sequence = this.sequence;
        result.startOffset = this.startOffset;
        result.endOffset = this.endOffset;
        result.flags = this.flags;
        result.count = this.count;
        result.x = this.x;
        result.y = this.y;
        result.width = this.width;
        result.height = this.height;
        this.innerBox.copyTo(result.innerBox);
        result.entries = this.entries;
        this.headerData.copyTo(result.headerData);
        this.trailerData.copyTo(result.trailerData);
    }

    public ShapeRecord copyShape() {
        final ShapeRecord result = new ShapeRecord();
        this.copyTo(result);
        return result;
    }

    @Override
    public Object clone() {
        return this.copyShape();
    }

    private boolean isSameAs(ShapeRecord obj) {
        if (obj.sequence != this.sequence) return false;
        if (obj.startOffset != this.startOffset) return false;
        if (obj.endOffset != this.endOffset) return false;
        if (obj.flags != this.flags) return false;
        if (obj.count != this.count) return false;
        // A NaN in x, y, width or height fails this check, so such a record equals only itself,
        // through the identity check.
        if (obj.x != this.x) return false;
        if (obj.y != this.y) return false;
        if (obj.width != this.width) return false;
        if (obj.height != this.height) return false;
        if (!ObjectUtils.areEqual(obj.innerBox, this.innerBox)) return false;
        if (!ObjectUtils.areEqual(obj.entries, this.entries)) return false;
        if (!ObjectUtils.areEqual(obj.headerData, this.headerData)) return false;
        if (!ObjectUtils.areEqual(obj.trailerData, this.trailerData)) return false;
        return true;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        // null fails instanceof, so equals(null) returns false.
        if (!(obj instanceof ShapeRecord)) return false;
        return this.isSameAs((ShapeRecord)obj);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    @Override
    public Object Clone() {
        return this.copyShape();
    }

    @Override
    public void CloneTo(Object clonedObject) {
        this.copyTo((ShapeRecord)clonedObject);
    }
}
