package com.belvovio.comparison.internal.c.a.w;

/**
 * Specifies a direction to find the text and replace its position in the processed object.
 */
public final class FindReplaceDirection {

    /**
     * Not instantiable.
     */
    private FindReplaceDirection() {
    }
}
