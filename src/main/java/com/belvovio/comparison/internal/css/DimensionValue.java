/*
 * Holds a double with two flags that record whether it was specified or inherited. fromValue
 * yields an inherited value. setValue clears both flags, so isSet then returns false, and
 * setSpecified(true) clears the inherited flag.
 */
package com.belvovio.comparison.internal.css;

final class DimensionValue implements Cloneable {
    private double value;
    private boolean specified;
    private boolean inherited;
    
    private DimensionValue() {
    }
    
    static DimensionValue fromValue(final double value) {
        DimensionValue dimVal;
        (dimVal = new DimensionValue()).value = value;
        (dimVal).markInherited(true);
        return dimVal;
    }
    
    final DimensionValue copy() {
        // The copy is a shallow clone, but every field is a primitive, so the copy is fully
        // independent.
        return memberwiseClone();
    }
    
    final double getValue() {
        return this.value;
    }
    
    final void setValue(final double value) {
        this.value = value;
        this.specified = false;
        this.inherited = false;
    }
    
    final boolean isSpecified() {
        return this.specified;
    }
    
    /**
     * Passing false leaves the inherited flag as it was.
     */
    final void setSpecified(final boolean specified) {
        this.specified = specified;
        if (specified) {
            this.inherited = false;
        }
    }
    
    final boolean isInherited() {
        return this.inherited;
    }
    
    private void markInherited(final boolean defined) {
        // After this call, inherited is true and specified is false.
        this.inherited = true;
        this.setSpecified(false);
    }
    
    final boolean isSet() {
        return this.inherited || this.specified;
    }
    
    private DimensionValue memberwiseClone() {
        try {
            return (DimensionValue)this.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
