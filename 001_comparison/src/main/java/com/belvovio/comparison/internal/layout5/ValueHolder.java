/*
 * Holds one ValueConverter4 reference for a PropertyReader2; the constructor stores it through
 * setValue, and the setter may replace it later.
 */
package com.belvovio.comparison.internal.layout5;

final class ValueHolder<TEntity, T> implements PropertyReader2 {

    public ValueHolder(ValueConverter4<TEntity, T> value) {
        setValue(value);
    }

    private ValueConverter4<TEntity, T> value;

    public final ValueConverter4<TEntity, T> getValue() {
        return this.value;
    }

    public final void setValue(ValueConverter4<TEntity, T> value) {
        this.value = value;
    }
}
