package com.belvovio.comparison.internal.geometry.records;

import com.belvovio.comparison.internal.engine.graphics.cad.format.base.DataObject;
import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils;

/**
 * The readFrom layout is a uint32 id, a uint16 kind, int16 flags, an int32 order, the geometry,
 * then the bounds.
 */
public class ShapeDescriptor extends DataObject implements Cloneable {
    public ShortHolder flags;

    public int kind;

    public long id;

    public int order;

    public GeometryInfo geometry;

    public SixLongRecord bounds;

    /**
     * Initializes a new instance of the class.
     */
    public ShapeDescriptor() {
        // The nested objects are created here because readFrom and copyTo copy into them in place.
        flags = new ShortHolder();
        geometry = new GeometryInfo();
        bounds = new SixLongRecord();
    }

    /**
     * Reads this record from a stream.
     * 
     * @param reader
     *            stream reader
     * @return Returns the resulting ShapeDescriptor object.
     */
    public final ShapeDescriptor readFrom(ByteStreamReader reader) {
        // These reads follow the stream layout, so reordering them misreads every later field.
        id = reader.readUInt32();
        // The unsigned 16-bit kind fits in an int without a sign change, so 0xFFFF becomes 65535.
        kind = reader.readUInt16();
        (new ShortHolder()).readFrom(reader).copyTo(flags);
        order = reader.readInt32();
        (new GeometryInfo()).readFrom(reader).copyTo(geometry);
        (new SixLongRecord()).read(reader).copyTo(bounds);
        return this;
    }

    /**
     * Copies current instance to the destination instance
     * 
     * @param target
     *            ShapeDescriptor instance
     */
    public void copyTo(ShapeDescriptor target) {
        target.id = this.id;
        target.kind = this.kind;
        this.flags.copyTo(target.flags);
        target.order = this.order;
        this.geometry.copyTo(target.geometry);
        this.bounds.copyTo(target.bounds);
    }

    /**
     * Copys current instance
     * 
     * @return New ShapeDescriptor instance
     */
    public ShapeDescriptor copy() {
        ShapeDescriptor target = new ShapeDescriptor();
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
     * Determines whether the specified ShapeDescriptor instance is same as this instance.
     *
     * @param other The other.
     *
     * @return true if specified instance is same; otherwise, false.
     */
    private boolean isSameAs(ShapeDescriptor other) {
        return (other.id == this.id) && (other.kind == this.kind)
               && ObjectUtils.areEqual(other.flags, this.flags)
               && (other.order == this.order)
               && ObjectUtils.areEqual(other.geometry, this.geometry)
               && ObjectUtils
               .areEqual(other.bounds, this.bounds);
    }

    /**
     * Determines whether the specified ShapeDescriptor instance is same as this instance.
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
        if (!(obj instanceof ShapeDescriptor)) {
            return false;
        }
        return this.isSameAs((ShapeDescriptor) obj);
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
        // Throws ClassCastException when target is not a ShapeDescriptor.
        copyTo((ShapeDescriptor) target);
    }
}
