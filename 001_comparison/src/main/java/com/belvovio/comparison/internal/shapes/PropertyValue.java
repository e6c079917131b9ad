/*
 * Holds one property value whose type must be String, BorderFormat, Float, Integer, Long or
 * Boolean.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.holder.TypeChecks;

public class PropertyValue extends SlideElement implements IPropertyValue {
	Object value;

    @Override
    public final Object getValue() {
        return this.value;
    }

    @Override
    public final void setValue(Object value) {
        // Validation runs before assignment, so a rejected value throws
        // InvalidPropertyValueException and leaves the previous value in place.
        this.validateValue(value);
        this.value = value;
    }

    /**
     * Returns true when the value is accepted and never returns false. Rejection is signalled only
     * by the exception.
     */
    final boolean validateValue(Object value) {
        if (!TypeChecks.isType(value, String.class) && !TypeChecks.isType(value, BorderFormat.class)
                && !TypeChecks.isType(value, Float.class) && !TypeChecks.isType(value, Integer.class)
                && !TypeChecks.isType(value, Long.class) && !TypeChecks.isType(value, Boolean.class)) {
            throw new InvalidPropertyValueException("invalid property value type");
        }

        return true;
    }
}
