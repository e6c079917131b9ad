package com.belvovio.comparison.internal.geometry.records;

import com.belvovio.comparison.internal.engine.graphics.cad.format.base.DataObject;
import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;

/**
 * Short holder record
 */
public class ShortHolder extends DataObject implements Cloneable {
    /// <summary>
    /// Internal value
    /// </summary>
    public short value;

    /**
     * Initializes a new instance of the class.
     */
    public ShortHolder() {
    }

    /**
     * Builds new FlagField object
     * 
     * @return New FlagField instance
     */
    public FlagField toFlagField() {
        // setFlag keeps only the lowest bit of value. An odd value yields a field with only 0x4000
        // set, and an even value yields a field with no bits set. For example, -1 gives 0x4000.
        FlagField flags = new FlagField();
        flags.setFlag(value);
        return flags;
    }

    /**
     * Reads this record from a stream.
     * 
     * @param reader
     *            stream reader
     * @return Returns the resulting ShortHolder object.
     */
    public final ShortHolder readFrom(ByteStreamReader reader) {
        // The value is a signed 16-bit number, so 0xFFFF in the stream is stored as -1.
        this.value = reader.readInt16();
        return this;
    }

    /**
     * Copies current instance to the destination instance
     * 
     * @param target
     *            ShortHolder instance
     */
    public void copyTo(ShortHolder target) {
        target.value = this.value;
    }

    /**
     * Copys current instance
     * 
     * @return New ShortHolder instance
     */
    public ShortHolder copy() {
        ShortHolder target = new ShortHolder();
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
     * Determines whether the specified ShortHolder instance is same as this instance.
     *
     * @param other The other.
     *
     * @return true if specified instance is same; otherwise, false.
     */
    private boolean isSameAs(ShortHolder other) {
        return other.value == this.value;
    }

    /**
     * Determines whether the specified ShortHolder instance is same as this instance.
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
        if (!(obj instanceof ShortHolder)) {
            return false;
        }
        return this.isSameAs((ShortHolder) obj);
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
        // Throws ClassCastException when target is not a ShortHolder.
        copyTo((ShortHolder) target);
    }
}
