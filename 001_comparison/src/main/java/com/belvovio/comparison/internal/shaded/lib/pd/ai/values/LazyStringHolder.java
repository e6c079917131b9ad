/*
 * Keeps an untyped value and a flag telling whether it was set; asString reads the value as a
 * String through TypeHelper.castTo.
 */
package com.belvovio.comparison.internal.shaded.lib.pd.ai.values;

import com.belvovio.comparison.internal.shaded.lib.pd.ai.ValueHolder;
import com.belvovio.comparison.internal.shaded.lib.pd.internal.conversion.TypeHelper;

public final class LazyStringHolder implements ValueHolder {

    /** Value */
    private Object value;

    /** Value is already set */
    private boolean valueSet;

    public final boolean isValueSet() {
        return valueSet;
    }

    public final String asString() {
        return TypeHelper.castTo(value, String.class);
    }

    @Override
    public String toString() {
        // Casts only when the flag is set; otherwise Object.toString is used, so an unset holder
        // prints as class name and hash.
        return isValueSet() ? asString() : super.toString();
    }

}
