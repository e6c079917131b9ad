package com.belvovio.comparison.internal.css;

/**
 * Declares no members; being final with a private constructor, it can be neither subclassed nor
 * instantiated.
 */
public final class SectionUtils {
    // This class is uninstantiable.
    private SectionUtils() {
    }
}
