package com.belvovio.comparison.internal.geometry.records;

import com.belvovio.comparison.internal.engine.graphics.cad.format.base.DataObject;
import com.belvovio.comparison.internal.c.a.cd.f.dgnmodel.RecordArrayReader;
import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;
import com.belvovio.comparison.internal.c.a.cd.f.linestyle.RawDataRecord;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils;

/**
 * Fields are read in a fixed order: header, matrix, point, projection kind, timestamp, then
 * trailing records. The name is picked from those records afterwards.
 */
public class ShapeLineFormat extends DataObject implements IHeaderHolder, Cloneable {
    public MatrixRecord3x3 style;

    public Point3D format;

    public ProjectionType kind;

    public long timestamp;

    /// <summary>
    /// String found among the records (index 1)
    /// </summary>
    public String name;

    public RawDataRecord[] items;

    private ObjectHeader settings;

    @Override
    public final ObjectHeader getHeader() {
        return settings.copy();
    }

    private void setSettings(ObjectHeader value) {
        settings = value.copy();
    }

    /**
     * Initializes a new instance of the class.
     */
    public ShapeLineFormat() {
        // The constructor creates style, format and settings because copyTo and readFrom write
        // into them in place, so they must never be null.
        style = new MatrixRecord3x3();
        format = new Point3D();
        settings = new ObjectHeader();
    }

    /**
     * Reads this record from a stream.
     * 
     * @param reader
     *            stream reader
     * @return Returns the resulting ShapeLineFormat object.
     */
    public final ShapeLineFormat readFrom(ByteStreamReader reader) {
        this.setSettings(new ObjectHeader().read(reader).copy());

        // Each value is read into a temporary and copied in, so the instance created by the
        // constructor stays the one held.
        new MatrixRecord3x3().readFrom(reader).copyTo(style);
        new Point3D().readFrom(reader).copyTo(format);
        // The stored number is used as an ordinal. A value outside ProjectionType's range throws
        // ArrayIndexOutOfBoundsException.
        kind = ProjectionType.values()[(int) reader.readUInt32()];
        timestamp = reader.readUInt32();

        items = RecordArrayReader.readRecords(reader, this.getHeader().copy());
        // This must follow the assignment of items, because the name is looked up there.
        name = RecordArrayReader.findStringRecord(items, 1);
        return this;
    }

    /**
     * Copies current instance to the destination instance
     * 
     * @param target
     *            ShapeLineFormat instance
     */
    public void copyTo(ShapeLineFormat target) {
        style.copyTo(target.style);
        format.copyTo(target.format);
        target.kind = kind;
        target.timestamp = timestamp;
        target.name = name;
        // The items array is shared with the target, not duplicated, so element changes show in
        // both.
        target.items = items; 
        this.settings.copyTo(target.settings);
    }

    /**
     * Copys current instance
     * 
     * @return New ShapeLineFormat instance
     */
    public ShapeLineFormat copy() {
        ShapeLineFormat target = new ShapeLineFormat();
        this.copyTo(target);
        return target;
    }

    /**
     * Clones current instance
     */
    @Override
    public Object clone() {
        return copy();
    }

    /**
     * Determines whether the specified ShapeLineFormat instance is same as this instance.
     *
     * @param other The other.
     *
     * @return true if specified instance is same; otherwise, false.
     */
    private boolean isSameAs(ShapeLineFormat other) {
        return ObjectUtils.areEqual(other.style, this.style)
                && ObjectUtils.areEqual(other.format, this.format)
                && (other.kind == this.kind)
                && (other.timestamp == this.timestamp)
                && ObjectUtils.areEqual(other.name, this.name)
                && ObjectUtils.areEqual(other.items, this.items)
                && ObjectUtils.areEqual(other.settings, this.settings);
    }

    /**
     * Determines whether the specified ShapeLineFormat instance is same as this instance.
     *
     * @param obj The object.
     *
     * @return true if specified instance is same; otherwise, false.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ShapeLineFormat)) {
            return false;
        }
        return this.isSameAs((ShapeLineFormat) obj);
    }

    /**
     * Gets hash code for this instance.
     *
     * @return Int32 value representing the hash code for this instance
     */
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
        // Throws ClassCastException when target is not a ShapeLineFormat.
        copyTo((ShapeLineFormat) target);
    }
}
