package com.belvovio.comparison.internal.geometry.records;

import com.belvovio.comparison.internal.engine.graphics.cad.format.base.DataObject;
import com.belvovio.comparison.internal.c.a.cd.f.dgnmodel.RecordArrayReader;
import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;
import com.belvovio.comparison.internal.c.a.cd.f.linestyle.RawDataRecord;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils;

/**
 * Stream record made of an object header, a shape descriptor, then trailing raw records read with
 * a copy of the header.
 */
public class ShapeEffects extends DataObject implements IHeaderHolder, Cloneable {

    private ObjectHeader settings;

    @Override
    public final ObjectHeader getHeader() {
        return settings.copy();
    }

    private void setSettings(ObjectHeader value) {
        settings = value.copy();
    }

    public ShapeDescriptor descriptor;
    public RawDataRecord[] segments;

    /**
     * Initializes a new instance of the class.
     */
    public ShapeEffects() {
        // copyTo and readFrom write into descriptor and settings in place, so both are created
        // here and must stay non-null.
        descriptor = new ShapeDescriptor();
        settings = new ObjectHeader();
    }

    /**
     * Reads this record from a stream.
     * 
     * @param reader
     *            stream reader
     * @return Returns the resulting ShapeEffects object.
     */
    public final ShapeEffects readFrom(ByteStreamReader reader) {
        this.setSettings(new ObjectHeader().read(reader).copy());

        (new ShapeDescriptor()).readFrom(reader).copyTo(descriptor);
        // This runs after the header is stored, because getHeader supplies the header passed to
        // the record reader.
        segments = RecordArrayReader.readRecords(reader, this.getHeader().copy());
        return this;
    }

    /**
     * Copies current instance to the destination instance
     * 
     * @param target
     *            ShapeEffects instance
     */
    public void copyTo(ShapeEffects target) {
        this.descriptor.copyTo(target.descriptor);
        // The segments array is shared with the target, not duplicated.
        target.segments = this.segments;
        this.settings.copyTo(target.settings);
    }

    /**
     * Copys current instance
     * 
     * @return New ShapeEffects instance
     */
    public ShapeEffects copy() {
        ShapeEffects target = new ShapeEffects();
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
     * Determines whether the specified ShapeEffects instance is same as this instance.
     *
     * @param other The other.
     *
     * @return true if specified instance is same; otherwise, false.
     */
    private boolean isSameAs(ShapeEffects other) {
        return ObjectUtils.areEqual(other.descriptor, this.descriptor)
                && ObjectUtils.areEqual(other.segments, this.segments)
                && ObjectUtils
                .areEqual(other.settings, this.settings);
    }

    /**
     * Determines whether the specified ShapeEffects instance is same as this instance.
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
        if (!(obj instanceof ShapeEffects)) {
            return false;
        }
        return this.isSameAs((ShapeEffects) obj);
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
        // Throws ClassCastException when target is not a ShapeEffects.
        copyTo((ShapeEffects) target);
    }
}
