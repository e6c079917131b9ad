/*
 * Wraps one property value of any type, fixed at construction.
 */
package com.belvovio.comparison.internal.fbx.properties;

public class TypedEntry<T> extends PropertyEntry {
    public final T value;

    public TypedEntry(T value) {
        this.value = value;
    }
}
