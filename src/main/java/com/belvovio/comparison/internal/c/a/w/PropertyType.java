package com.belvovio.comparison.internal.c.a.w;

/**
 * Specifies the OLE type of the custom document property.
 */
public final class PropertyType {
    /**
     * The private constructor keeps this class from being instantiated.
     */
    private PropertyType() {
        // Intentionally left blank
    }
}
