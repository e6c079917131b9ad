/*
 * Value object for a width, a height and an integer unit (1 by default), compared by value and
 * duplicated through copy.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.crypto.internal.DoubleUtils;
import com.belvovio.comparison.internal.crypto.internal.NumberFormatter;
import com.belvovio.comparison.internal.css.TypeUtil;

final class Dimensions implements Cloneable {
    private double width;
    private double height;
    private int unit;

    Dimensions() {
        this.unit = 1;
    }

    @Override
    public final boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        // Requires the same runtime class; the unit must match exactly while both doubles are
        // compared through DoubleUtils.isEqual.
        if (!TypeUtil.sameClass(this, o)) {
            return false;
        }
        final Dimensions dimensions = (Dimensions)o;
        return dimensions.unit == this.unit && DoubleUtils.isEqual(dimensions.width, this.width) && DoubleUtils.isEqual(dimensions.height, this.height);
    }

    @Override
    public final int hashCode() {
        // Combines the hashed doubles and the unit with XOR, so swapping width and height gives
        // the same hash; the leading 0 changes nothing.
        return 0 ^ NumberFormatter.hashDouble(this.width) ^ NumberFormatter.hashDouble(this.height) ^ this.unit;
    }

    final Dimensions copy() {
        return (Dimensions)this.memberwiseClone();
    }

    final double getWidth() {
        return this.width;
    }

    final void setWidth(final double width) {
        this.width = width;
    }

    final double getHeight() {
        return this.height;
    }

    final void setHeight(final double height) {
        this.height = height;
    }

    final int getUnit() {
        return this.unit;
    }

    final void setUnit(final int unit) {
        this.unit = unit;
    }

    /**
     * Object.clone makes a field-by-field copy; since the class implements Cloneable the checked
     * exception cannot occur and is rethrown unchecked.
     */
    private Object memberwiseClone() {
        try {
            return this.clone();
        }
        catch (CloneNotSupportedException ex) {
            throw new IllegalStateException(ex);
        }
    }
}
