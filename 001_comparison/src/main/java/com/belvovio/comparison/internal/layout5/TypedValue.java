/*
 * Wraps a value together with its Class. Without a given value, it starts from
 * Iterables.defaultValue for that type. toString gives EMPTY for a value equal to that default and
 * the value's own text otherwise.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.runtime.core.EmptyValues;
import com.belvovio.comparison.internal.layout5.runtime.core.ValueEquality;
import com.belvovio.comparison.internal.layout5.runtime.types.Iterables;

final class TypedValue<T> extends StructBase implements Cloneable {
    private T value;
    /**
     * Kept so toString can compare the value against this type's default.
     */
    private Class<T> type;

    public TypedValue(Class<T> dataType) {
        this.type = dataType;
        this.value = (T) Iterables.defaultValue(dataType);
    }

    public TypedValue(Class<T> dataType, T value) {
        this.type = dataType;
        storeValue(value);
    }

    public final T getValue() {
        return this.value;
    }

    private void storeValue(T val) {
        this.value = val;
    }

    @Override
    public String toString() {
        // Both checks compare against the same default, so a default-valued enum also ends with
        // EMPTY through text.
        String text = ValueEquality.areEqual(this.getValue(), Iterables.defaultValue(this.type)) ? EmptyValues.EMPTY
                : this.getValue().toString();
        return ValueEquality.areEqual(this.getValue(), Iterables.defaultValue(this.type)) && !this.type.isEnum()
                ? EmptyValues.EMPTY : text;
    }

    public final void setValue(T val) {
        storeValue(val);
    }
}
