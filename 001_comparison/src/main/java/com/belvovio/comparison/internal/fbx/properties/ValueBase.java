/*
 * Stores the property's value once, in a public final field.
 */
package com.belvovio.comparison.internal.fbx.properties;

public abstract class ValueBase<T> extends PropertyBase {
    public final T value;

    protected ValueBase(T value) {
        this.value = value;
    }
}
