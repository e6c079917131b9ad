/*
 * getValue casts this to ValueBase, so only ValueBase subclasses can answer it.
 */
package com.belvovio.comparison.internal.fbx.properties;

public abstract class PropertyBase implements FbxProperty {
    public final <T> T getValue() {
        return (T) ((ValueBase) this).value;
    }
}
