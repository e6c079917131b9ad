package com.belvovio.comparison.internal.c.a.w;

/**
 * Represents font source type.
 */
public final class FontSourceType {
    /**
     * The private constructor stops this holder class from being instantiated.
     */
    private FontSourceType() {
    }
}
