/*
 * Abstract, memberless base extended by ImageEncoding and both pixel format families.
 */
package com.belvovio.comparison.internal.lib.imaging.cad.core.imaging;

abstract class PixelFormat {
}
