/*
 * FillKind subclass without members, instantiated once in FillKind's static array.
 */
package com.belvovio.comparison.internal.lib.imaging.cad.core.kinds;

class TextureFill extends FillKind {
}
