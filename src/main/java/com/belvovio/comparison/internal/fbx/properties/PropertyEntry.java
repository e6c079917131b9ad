/*
 * getValue casts to TypedEntry and returns its value unchecked as T.
 */
package com.belvovio.comparison.internal.fbx.properties;

public abstract class PropertyEntry {
    public final <T> T getValue() {
        return (T) ((TypedEntry) this).value;
    }
}
