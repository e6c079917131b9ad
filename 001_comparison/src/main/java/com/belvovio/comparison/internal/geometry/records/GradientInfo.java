package com.belvovio.comparison.internal.geometry.records;

import com.belvovio.comparison.internal.engine.graphics.cad.format.base.DataObject;
import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils;

/**
 * The readFrom layout is an int32 mode, two int32 angles, an int32 position, then a double offset,
 * 24 bytes in all.
 */
public class GradientInfo extends DataObject implements Cloneable {
    /// <summary>
    /// Two values read after the mode
    /// </summary>
    public int[] angles;

    public double offset;

    public int mode;
    public SingleIntValue position;

    /**
     * Initializes a new instance of the class.
     */
    public GradientInfo() {
        position = new SingleIntValue();
    }

    /**
     * Reads this record from a stream.
     * 
     * @param reader
     *            stream reader
     * @return Returns the resulting GradientInfo object.
     */
    public final GradientInfo readFrom(ByteStreamReader reader) {

        this.mode = reader.readInt32();

        // A new array is created on every read, so copies that still share the previous array keep
        // their values.
        angles = new int[2];
        for (int i = 0; i < angles.length; i++) {
            angles[i] = reader.readInt32();
        }

        (new SingleIntValue()).readFrom(reader).copyTo(position);
        this.offset = reader.readDouble();
        return this;
    }

    /**
     * Copies current instance to the destination instance
     * 
     * @param target
     *            GradientInfo instance
     */
    public void copyTo(GradientInfo target) {
        target.mode = this.mode;
        // The angles array is shared by reference with the target.
        target.angles = this.angles;
        this.position.copyTo(target.position);
        target.offset = this.offset;
    }

    /**
     * Copys current instance
     * 
     * @return New GradientInfo instance
     */
    public GradientInfo copy() {
        GradientInfo target = new GradientInfo();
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
     * Determines whether the specified GradientInfo instance is same as this instance.
     *
     * @param other The other.
     *
     * @return true if specified instance is same; otherwise, false.
     */
    private boolean isSameAs(GradientInfo other) {
        // offset is compared with ==, so a NaN offset makes two distinct instances unequal.
        return (other.mode == this.mode) && ObjectUtils.areEqual(other.angles, this.angles)
               && ObjectUtils.areEqual(other.position, this.position) && (other.offset == this.offset);
    }

    /**
     * Determines whether the specified GradientInfo instance is same as this instance.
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
        if (!(obj instanceof GradientInfo)) {
            return false;
        }
        return this.isSameAs((GradientInfo) obj);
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
        // Throws ClassCastException when target is not a GradientInfo.
        copyTo((GradientInfo) target);
    }
}
