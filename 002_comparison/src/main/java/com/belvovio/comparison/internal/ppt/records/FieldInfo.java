/*
 * Property set whose optional members are guarded by presence bits held through the base class's
 * hasFlag and setFlag: bit 1 for complex data, 2 for left, 4 for top and 64 for enabled. Getters
 * report a clear bit as an empty Optional or as -1. Setters update the value and its bit together.
 * copy and cloneT both go through clone. toString wraps the base text under the label
 * "TextSIException".
 */
package com.belvovio.comparison.internal.ppt.records;

import com.belvovio.comparison.internal.shapes.Visitable;
import com.belvovio.comparison.internal.core.office.ppt.common.system.Optional;
import com.belvovio.comparison.internal.core.office.ppt.common.system.text.ObjectDescriptor;

public class FieldInfo extends PropertySet implements Visitable, Cloneable {
    /**
     * Passing null stores null and clears bit 1.
     */
    public void setComplexData(ComplexData value) {
        this.complexData = value;
        this.setFlag(1, value != null);
    }

    public final Optional<Integer> getLeft() {
        if (this.hasFlag(2)) {
            return new Optional<>(Integer.valueOf(this.left));
        } else {
            return new Optional<>();
        }
    }

    /**
     * An empty Optional leaves the old left value in place but clears bit 2, so getLeft then
     * returns empty; v itself must not be null.
     */
    public final void setLeft(Optional<Integer> v) {
        if (v.isPresent()) {
            this.left = v.get().intValue();
        }

        this.setFlag(2, v.isPresent());
    }

    public final Optional<Integer> getTop() {
        if (this.hasFlag(4)) {
            return new Optional<>(Integer.valueOf(this.top));
        } else {
            return new Optional<>();
        }
    }

    public final void setTop(Optional<Integer> v) {
        if (v.isPresent()) {
            this.top = v.get().intValue();
        }

        this.setFlag(4, v.isPresent());
    }

    /**
     * Returns 1 or 0 when bit 64 is set and -1 when it is clear.
     */
    public byte getEnabledByte() {
        if (this.hasFlag(64)) {
            return this.enabled ? (byte) 1 : (byte) 0;
        } else {
            return -1;
        }
    }

    /**
     * Any value other than -1 sets enabled to whether it equals 1, while -1 keeps the previous
     * enabled. Bit 64 is then set from enabled itself, not from whether a value was given.
     */
    public void setEnabledByte(byte value) {
        if (value != -1) {
            this.enabled = value == 1;
        }

        this.setFlag(64, this.enabled);
    }

    @Override
    public String toString() {
        ObjectDescriptor descriptor = new ObjectDescriptor();
        descriptor.appendName("TextSIException");
        descriptor.appendValue(super.toString());
        return descriptor.toString();
    }

    public FieldInfo copy() {
        return (FieldInfo) this.cloneObject();
    }

    /**
     * A CloneNotSupportedException from clone surfaces as an IllegalStateException.
     */
    protected Object cloneObject() {
        try {
            return this.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public Object cloneT() {
        return this.copy();
    }
}
