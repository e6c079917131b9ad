/*
 * Abstract PixelFormat subclass with no members; IndexedPixelFormatC to H extend it.
 */
package com.belvovio.comparison.internal.lib.imaging.cad.core.imaging;

abstract class IndexedPixelFormat extends PixelFormat {
}
