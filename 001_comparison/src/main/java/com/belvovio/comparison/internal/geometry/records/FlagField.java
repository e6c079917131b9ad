package com.belvovio.comparison.internal.geometry.records;

import com.belvovio.comparison.internal.engine.graphics.cad.format.base.DataObject;

/**
 * Holds a 16-bit bit set in an int. Every update masks the result back to 16 bits.
 */
public class FlagField extends DataObject implements Cloneable {

    private int bits;

    public FlagField() {
    }

    /// <summary>
    /// Returns bit 11 of the stored 16-bit value.
    /// </summary>
    public final int getFlag() {
        // For example, bits 0x0800 gives 1 and bits 0x07FF gives 0. All other bits are ignored.
        return (((bits & 0xffff) & 2048 & 0xffff) >> 11) & 0xffff;
    }

    /// <summary>
    /// Stores the lowest bit of the value into bit 14.
    /// </summary>
    public final void setFlag(int value) {
        // Only the lowest bit of value counts: 1 or 3 sets 0x4000, 0 or 2 clears it. All other
        // stored bits are kept.
        bits = (((bits & 0xffff) & ~16384) | (((value & 0xffff) << 14) & 16384)) & 0xffff;
    }

    /**
     * Copies current instance to the destination instance
     * 
     * @param target
     *            FlagField instance
     */
    public void copyTo(FlagField target) {
        target.bits = this.bits;
    }

    /**
     * Copys current instance
     * 
     * @return New FlagField instance
     */
    public FlagField copy() {
        FlagField target = new FlagField();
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
     * Determines whether the specified FlagField instance is same as this instance.
     *
     * @param other The other.
     *
     * @return true if specified instance is same; otherwise, false.
     */
    private boolean isSameAs(FlagField other) {
        return other.bits == this.bits;
    }

    /**
     * Determines whether the specified FlagField instance is same as this instance.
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
        if (!(obj instanceof FlagField)) {
            return false;
        }
        return this.isSameAs((FlagField) obj);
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
        // Throws ClassCastException when target is not a FlagField.
        copyTo((FlagField) target);
    }
}
