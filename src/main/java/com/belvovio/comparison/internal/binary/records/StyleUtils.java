package com.belvovio.comparison.internal.binary.records;

/**
 * Has no members, and the private constructor prevents any instances.
 */
public final class StyleUtils {

    /**
     * Hides standard constructor in order to ensure the class cannot be instantiated.
     */
    private StyleUtils() {
    }
}
