/*
 * Declares no members; implementing it only tags a type.
 */
package com.belvovio.comparison.internal.imaging.raster.codec.pixel.convert;

public interface Marker {
}
