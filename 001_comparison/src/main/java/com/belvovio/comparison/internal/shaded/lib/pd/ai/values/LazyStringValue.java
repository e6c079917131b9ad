/*
 * Stores an untyped value with a set flag, exposing the value as a String via TypeHelper.castTo
 * and guarding toString with the flag.
 */
package com.belvovio.comparison.internal.shaded.lib.pd.ai.values;

import com.belvovio.comparison.internal.shaded.lib.pd.ai.ValueHolder;
import com.belvovio.comparison.internal.shaded.lib.pd.internal.conversion.TypeHelper;

public final class LazyStringValue implements ValueHolder {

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
        // An unset value is never cast here; the Object form, class name and hash, is printed
        // instead.
        return isValueSet() ? asString() : super.toString();
    }

}
