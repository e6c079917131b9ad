/*
 * Declares an empty final class with no fields or methods.
 */
package com.belvovio.comparison.internal.drawing.arrows;

public final class RegionConverter {
}
