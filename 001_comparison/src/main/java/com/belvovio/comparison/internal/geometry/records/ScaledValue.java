package com.belvovio.comparison.internal.geometry.records;

import com.belvovio.comparison.internal.engine.graphics.cad.format.base.DataObject;

/**
 * Has no stream reader, so callers set the fields directly.
 */
public class ScaledValue extends DataObject implements Cloneable {

    public short first;

    public double scale;

    public short last;

    /**
     * Initializes a new instance of the class.
     */
    public ScaledValue() {

    }

    /**
     * Copies current instance to the destination instance
     * 
     * @param target
     *            ScaledValue instance
     */
    public void copyTo(ScaledValue target) {
        target.first = this.first;
        target.scale = this.scale;
        target.last = this.last;
    }

    /**
     * Copys current instance
     * 
     * @return New ScaledValue instance
     */
    public ScaledValue copy() {
        ScaledValue target = new ScaledValue();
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
     * Determines whether the specified ScaledValue instance is same as this instance.
     *
     * @param other The other.
     *
     * @return true if specified instance is same; otherwise, false.
     */
    private boolean isSameAs(ScaledValue other) {
        // scale is compared with ==, so a NaN scale makes two distinct instances unequal, while
        // 0.0 and -0.0 compare equal.
        return other.first == this.first && other.scale == this.scale
               && other.last == this.last;
    }

    /**
     * Determines whether the specified ScaledValue instance is same as this instance.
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
        if (!(obj instanceof ScaledValue)) {
            return false;
        }
        return this.isSameAs((ScaledValue) obj);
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
        copyTo((ScaledValue) target);
    }
}
