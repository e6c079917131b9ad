/*
 * Holds one value set by the constructor; the setter is private, so the value cannot be replaced
 * afterwards.
 */
package com.belvovio.comparison.internal.c.a.h.imaging;

public class ValueHolder<T> {
    public ValueHolder(final T value) {
        setValue(value);
    }

    private T _value;

    public T getValue() {
        return _value;
    }

    private void setValue(final T value) {
        _value = value;
    }
}
