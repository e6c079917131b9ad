/*
 * Holds a style record made of a shape descriptor, an extended record, size, weight, scale and
 * bounds values, a start and an end, an item array record and raw data ranges, plus a private
 * object header. copyTo moves all of this state, and copy, clone, Clone and CloneTo all route
 * through it.
 */
package com.belvovio.comparison.internal.geometry.records;

import com.belvovio.comparison.internal.core.formats.imaging.geometry.data.DataObject;
import com.belvovio.comparison.internal.c.a.cd.f.linestyle.RawDataRecord;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils;

public class StyleRecord2 extends DataObject implements Cloneable {
    /**
     * Private header with no accessor here; it still takes part in copyTo and in equality.
     */
    private ObjectHeader extraData = new ObjectHeader();

    public ShapeDescriptor info = new ShapeDescriptor();
    public long offset;
    public ExtendedRecord extended = new ExtendedRecord();
    public byte kind;
    public byte level;
    public int width;
    public int height;
    public short weight;
    public double scaleX;
    public double scaleY;
    public Point3D bounds = new Point3D();
    public long start;
    public long end;
    /**
     * items is a record object, not an array, so copyTo copies into the target's own
     * ItemArrayRecord, and that copy in turn shares its entries array.
     */
    public ItemArrayRecord items = new ItemArrayRecord();
    public RawDataRecord[] ranges;

    public void copyTo(StyleRecord2 target) {
        this.info.copyTo(target.info);
        target.offset = this.offset;
        this.extended.copyTo(target.extended);
        target.kind = this.kind;
        target.level = this.level;
        target.width = this.width;
        target.height = this.height;
        target.weight = this.weight;
        target.scaleX = this.scaleX;
        target.scaleY = this.scaleY;
        this.bounds.copyTo(target.bounds);
        target.start = this.start;
        target.end = this.end;
        this.items.copyTo(target.items);
        // ranges is handed over by reference, so source and copy share one array.
        target.ranges = this.ranges;
        this.extraData.copyTo(target.extraData);
    }

    public StyleRecord2 copy() {
        StyleRecord2 target = new StyleRecord2();
        this.copyTo(target);
        return target;
    }

    @Override
    public Object clone() {
        return this.copy();
    }

    private boolean contentEquals(StyleRecord2 other) {
        // scaleX and scaleY are compared with ==, so NaN never matches; nested records and arrays
        // go through ObjectUtils.areEqual, and the first mismatch ends the check.
        return ObjectUtils.areEqual(other.info, this.info) && other.offset == this.offset && ObjectUtils.areEqual(other.extended, this.extended) && other.kind == this.kind && other.level == this.level && other.width == this.width && other.height == this.height && other.weight == this.weight && other.scaleX == this.scaleX && other.scaleY == this.scaleY && ObjectUtils.areEqual(other.bounds, this.bounds) && other.start == this.start && other.end == this.end && ObjectUtils.areEqual(other.items, this.items) && ObjectUtils.areEqual(other.ranges, this.ranges) && ObjectUtils.areEqual(other.extraData, this.extraData);
    }

    /**
     Compares equality of two StyleRecord2 objects

     @return true if Object is StyleRecord2 and it is equal to current instance.
    */
    @Override
    public boolean equals(Object value) {
        if (this == value) {
            return true;
        }
        if (!(value instanceof StyleRecord2)) {
            return false;
        }
        return this.contentEquals((StyleRecord2) value);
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
        // The cast throws ClassCastException if other is not a StyleRecord2.
        this.copyTo((StyleRecord2) other);
    }
}
