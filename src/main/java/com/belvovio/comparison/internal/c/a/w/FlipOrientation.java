package com.belvovio.comparison.internal.c.a.w;

/**
 * Specifies the axis around which the shape is flipped.
 */
public final class FlipOrientation {

    /**
     * Not instantiable.
     */
    private FlipOrientation() {
    }
}
