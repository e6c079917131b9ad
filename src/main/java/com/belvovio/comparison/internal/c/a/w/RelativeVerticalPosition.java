package com.belvovio.comparison.internal.c.a.w;

/**
 * Specifies the relative vertical position of a shape or frame.
 */
public final class RelativeVerticalPosition {
    /**
     * The private constructor keeps this class from being instantiated.
     */
    private RelativeVerticalPosition() {
        // Intentionally left blank
    }
}
