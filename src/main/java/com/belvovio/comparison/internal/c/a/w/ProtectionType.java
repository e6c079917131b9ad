package com.belvovio.comparison.internal.c.a.w;

/**
 * Specifies the type of protection applied to a document.
 */
public final class ProtectionType {
    /**
     * The private constructor keeps this class from being instantiated.
     */
    private ProtectionType() {
        // Intentionally left blank
    }
}
