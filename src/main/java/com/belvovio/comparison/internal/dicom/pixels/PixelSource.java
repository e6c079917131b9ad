/*
 * Marker interface with no members; PixelReader implements it.
 */
package com.belvovio.comparison.internal.dicom.pixels;

interface PixelSource {
}
