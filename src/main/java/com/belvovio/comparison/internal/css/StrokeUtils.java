/*
 * A final class with no members, which the private constructor keeps from being instantiated.
 */
package com.belvovio.comparison.internal.css;

public final class StrokeUtils {
    private StrokeUtils() {
    }
}
