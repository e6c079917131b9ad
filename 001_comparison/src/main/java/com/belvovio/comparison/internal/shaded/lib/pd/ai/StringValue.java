/*
 * Keeps an untyped value with a flag saying whether it was set, and reads it as a String through
 * TypeHelper.castTo, which toString uses only once the flag is true.
 */
package com.belvovio.comparison.internal.shaded.lib.pd.ai;

import com.belvovio.comparison.internal.shaded.lib.pd.internal.conversion.TypeHelper;

final class StringValue implements ValueHolder {
    /** Value */
    private Object value;

    public final boolean isValueSet() {
        return this.valueSet;
    }

    /** Value is already set */
    private boolean valueSet;

    public final String asString() {
        return TypeHelper.castTo(value, String.class);
    }

    @Override
    public String toString() {
        // When the flag is false, the value is not cast; the Object form is printed instead.
        return isValueSet() ? asString() : super.toString();
    }

}
