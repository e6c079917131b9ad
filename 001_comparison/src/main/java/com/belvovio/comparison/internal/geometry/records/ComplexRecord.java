/*
 * Decodes one record from a byte stream into a header, a shape descriptor, three 64-bit integers,
 * a nested LongRecord3 and a trailing array of raw records, and supports copying and
 * field-by-field equality. readFrom fills the fields in stream order. The trailing array is read
 * using the header that was just decoded, so the header must be read first. Copies share the items
 * array, but every nested record is copied into the target's own instance.
 */
package com.belvovio.comparison.internal.geometry.records;

import com.belvovio.comparison.internal.core.shared.drawing.geometry.common.DataObject;
import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;
import com.belvovio.comparison.internal.c.a.cd.f.dgnmodel.RecordArrayReader;
import com.belvovio.comparison.internal.c.a.cd.f.linestyle.RawDataRecord;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils;

public class ComplexRecord extends DataObject implements IBodyHolder, Cloneable {
    private ObjectHeader objectHeader = new ObjectHeader();
    private ShapeDescriptor shapeDescriptor = new ShapeDescriptor();
    public long count;
    public LongRecord3 extent = new LongRecord3();
    public long width;
    public long height;
    public RawDataRecord[] items;

    @Override

    public final ObjectHeader getHeader() {
        // Returns the result of copy() rather than the field itself, so changes made to the
        // returned header do not reach this record.
        return objectHeader.copy();
    }

    private void setHeader(ObjectHeader value) {
        objectHeader = value.copy();
    }

    @Override

    public final ShapeDescriptor getBody() {
        return shapeDescriptor.copy();
    }

    private void setShape(ShapeDescriptor value) {
        shapeDescriptor = value.copy();
    }

    /**
     * Field order here is the byte layout: each read advances the stream, so moving one read
     * shifts every later value. The items read depends on the header being set first, because
     * RecordArrayReader receives it through getHeader.
     */
    public final ComplexRecord readFrom(ByteStreamReader reader) {
        setHeader(new ObjectHeader().read(reader).copy());
        setShape(new ShapeDescriptor().readFrom(reader).copy());
        count = reader.readInt64();
        // Reads into a temporary and copies the values into the existing extent instance, so other
        // references to extent see the new values.
        new LongRecord3().readFrom(reader).copyTo(extent);
        width = reader.readInt64();
        height = reader.readInt64();
        items = RecordArrayReader.readRecords(reader, getHeader().copy());
        return this;
    }

    /**
     * Primitives and nested records are copied by value, but target.items points at the same
     * array, so changing an element through one record changes it in the other.
     */
    public void copyTo(ComplexRecord target) {
        target.count = count;
        extent.copyTo(target.extent);
        target.width = width;
        target.height = height;
        target.items = items;
        objectHeader.copyTo(target.objectHeader);
        shapeDescriptor.copyTo(target.shapeDescriptor);
    }

    public ComplexRecord copy() {
        ComplexRecord target = new ComplexRecord();
        copyTo(target);
        return target;
    }

    @Override
    public Object clone() {
        return copy();
    }

    private boolean isEqualTo(ComplexRecord obj) {
        return obj.count == count
                && ObjectUtils.areEqual(obj.extent, extent)
                && obj.width == width
                && obj.height == height
                && ObjectUtils.areEqual(obj.items, items)
                && ObjectUtils.areEqual(obj.objectHeader, objectHeader)
                && ObjectUtils.areEqual(obj.shapeDescriptor, shapeDescriptor);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ComplexRecord)) {
            return false;
        }
        return isEqualTo((ComplexRecord) obj);
    }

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
        // Casts without checking the type, so a target that is not a ComplexRecord throws
        // ClassCastException.
        copyTo((ComplexRecord) target);
    }
}
