/*
 * Package-private IndexedPixelFormat subclass with no members of its own.
 */
package com.belvovio.comparison.internal.lib.imaging.cad.core.imaging;

class IndexedPixelFormatF extends IndexedPixelFormat {
}
