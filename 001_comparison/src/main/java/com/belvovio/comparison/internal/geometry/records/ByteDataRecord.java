/*
 * Holds a record made of a shape descriptor, an extended record, byte and int fields, a byte
 * payload and raw data ranges, plus a private object header, and copies and compares them field by
 * field. copy, clone, Clone and CloneTo all route through copyTo. copyTo copies the nested records
 * into the target's existing instances but hands over the payload and ranges arrays by reference,
 * so a copy shares those arrays with its source.
 */
package com.belvovio.comparison.internal.geometry.records;

import com.belvovio.comparison.internal.core.formats.imaging.geometry.data.DataObject;
import com.belvovio.comparison.internal.c.a.cd.f.linestyle.RawDataRecord;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils;

public class ByteDataRecord extends DataObject implements Cloneable {
    /**
     * Private header with no accessor here; it still takes part in copying and in equality, so two
     * records with equal public fields can still differ.
     */
    private ObjectHeader extraData = new ObjectHeader();

    public ShapeDescriptor info = new ShapeDescriptor();
    public ExtendedRecord extended = new ExtendedRecord();
    public byte kind;
    public byte category;
    public int width;
    public int height;
    public int depth;
    public byte[] payload;
    public RawDataRecord[] ranges;

    public void copyTo(ByteDataRecord target) {
        this.info.copyTo(target.info);
        this.extended.copyTo(target.extended);
        target.kind = this.kind;
        target.category = this.category;
        target.width = this.width;
        target.height = this.height;
        target.depth = this.depth;
        target.payload = this.payload;
        target.ranges = this.ranges;
        this.extraData.copyTo(target.extraData);
    }

    public ByteDataRecord copy() {
        ByteDataRecord target = new ByteDataRecord();
        this.copyTo(target);
        return target;
    }

    @Override
    public Object clone() {
        return this.copy();
    }

    private boolean contentEquals(ByteDataRecord other) {
        // Fields are compared in declaration order and the first mismatch ends the check; objects
        // and arrays go through ObjectUtils.areEqual, primitives through ==.
        return ObjectUtils.areEqual(other.info, this.info) && ObjectUtils.areEqual(other.extended, this.extended) && other.kind == this.kind && other.category == this.category
                && other.width == this.width && other.height == this.height && other.depth == this.depth && ObjectUtils.areEqual(other.payload, this.payload)
                && ObjectUtils.areEqual(other.ranges, this.ranges) && ObjectUtils.areEqual(other.extraData, this.extraData);
    }

    /**
     Compares equality of two ByteDataRecord objects

     @return true if Object is ByteDataRecord and it is equal to current instance.
    */
    @Override
    public boolean equals(Object value) {
        if (this == value) {
            return true;
        }
        if (!(value instanceof ByteDataRecord)) {
            return false;
        }
        return this.contentEquals((ByteDataRecord) value);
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
        this.copyTo((ByteDataRecord) other);
    }
}
