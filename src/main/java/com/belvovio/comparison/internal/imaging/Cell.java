/*
 * Member-less interface that MarkerD and MarkerE both extend.
 */
package com.belvovio.comparison.internal.imaging;

public interface Cell {
}
