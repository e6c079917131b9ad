/*
 * Interface that extends Palette and declares no members of its own.
 */
package com.belvovio.comparison.internal.imaging;

public interface MarkerC extends Palette {
}
