/*
 * Wraps one value of several kinds, such as text, a number, a boolean, a measure or a date, and
 * keeps it as an Object. toString returns the value's own text, or EmptyValues.EMPTY when the
 * value is null.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.core.Defaults.DateTime;
import com.belvovio.comparison.internal.layout5.core.Defaults.EmptyValues;
import com.belvovio.comparison.internal.layout5.core.Defaults.Measure;

public final class Variant {
    
    private Object value;
    private boolean isBoolean;
    
    public Variant(final String value) {
        this.value = value;
    }
    
    public Variant(final FormattedNumber value) {
        // A FormattedNumber passes through copy() before it is stored.
        this.value = value.copy();
    }
    
    public Variant(final boolean value) {
        this.value = value;
    }
    
    Variant(final Measure value) {
        // Measure and DateTime are unwrapped with getValue, so the Variant holds the inner value,
        // not the wrapper.
        this.value = value.getValue();
    }
    
    Variant(final DateTime value) {
        this.value = value.getValue();
    }
    
    private Variant(final Object value, final boolean isBoolean) {
        this.value = value;
        this.isBoolean = isBoolean;
    }
    
    public static Variant of(final int value) {
        // Only this factory sets isBoolean, to true, while storing the boxed int. Every public
        // constructor leaves the flag false.
        return new Variant(Integer.valueOf(value), true);
    }
    
    @Override
    public String toString() {
        return (this.value != null) ? this.value.toString() : EmptyValues.EMPTY;
    }
}
