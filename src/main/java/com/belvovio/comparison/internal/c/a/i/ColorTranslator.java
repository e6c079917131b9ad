package com.belvovio.comparison.internal.c.a.i;

/**
 * Declares no members; the private constructor keeps it from being instantiated.
 */
public final class ColorTranslator {
    // No public constructor to prevent creating additional instances of utility class

    private ColorTranslator() {
    }
}
