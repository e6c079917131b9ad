package com.belvovio.comparison.internal.c.a.w;

/**
 * Specifies the relative horizontal position of a shape or frame.
 */
public final class RelativeHorizontalPosition {
    /**
     * The private constructor keeps this class from being instantiated.
     */
    private RelativeHorizontalPosition() {
        // Intentionally left blank
    }
}
