/*
 * Declares an empty final class with no fields or methods.
 */
package com.belvovio.comparison.internal.shaded.graphics.engine.impl.raster;

public final class Marker {
}
