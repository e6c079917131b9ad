/*
 * Declares an abstract class with no members, so it adds no state or behavior.
 */
package com.belvovio.comparison.internal.imaging.pixels.transform;

public abstract class BaseBitmapSource {
}
