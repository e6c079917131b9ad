package com.belvovio.comparison.internal.geometry.records;

import com.belvovio.comparison.internal.engine.graphics.cad.format.base.DataObject;
import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;

/**
 * Single int value record
 */
public class SingleIntValue extends DataObject implements Cloneable {
    /// <summary>
    /// Internal value
    /// </summary>
    private int value;

    /**
     * Initializes a new instance of the class.
     */
    public SingleIntValue() {
    }

    /**
     * Reads this record from a stream.
     * 
     * @param reader
     *            stream reader
     * @return Returns the resulting SingleIntValue object.
     */
    public final SingleIntValue readFrom(ByteStreamReader reader) {
        // Reads a signed 32-bit value. value changes only through readFrom or copyTo.
        this.value = reader.readInt32();
        return this;
    }

    /**
     * Copies current instance to the destination instance
     * 
     * @param target
     *            SingleIntValue instance
     */
    public void copyTo(SingleIntValue target) {
        target.value = this.value;
    }

    /**
     * Copys current instance
     * 
     * @return New SingleIntValue instance
     */
    public SingleIntValue copy() {
        SingleIntValue target = new SingleIntValue();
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
     * Determines whether the specified SingleIntValue instance is same as this instance.
     *
     * @param other The other.
     *
     * @return true if specified instance is same; otherwise, false.
     */
    private boolean isSameAs(SingleIntValue other) {
        return (other.value == this.value);
    }

    /**
     * Determines whether the specified SingleIntValue instance is same as this instance.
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
        if (!(obj instanceof SingleIntValue)) {
            return false;
        }
        return this.isSameAs((SingleIntValue) obj);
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
        // Throws ClassCastException when target is not a SingleIntValue.
        copyTo((SingleIntValue) target);
    }
}
