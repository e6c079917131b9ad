/*
 * A final class with a private constructor, so it cannot be instantiated.
 */
package com.belvovio.comparison.internal.pdf;

public final class PageUtils {
    private PageUtils() {
    }

    private static class EmptyHolder {
    }
}
