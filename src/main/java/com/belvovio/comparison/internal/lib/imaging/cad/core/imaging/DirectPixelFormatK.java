/*
 * A concrete PixelFormat subclass that declares no members of its own.
 */
package com.belvovio.comparison.internal.lib.imaging.cad.core.imaging;

class DirectPixelFormatK extends PixelFormat {
}
