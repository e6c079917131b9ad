/*
 * Exposes an int array of widths through one getter.
 */
package com.belvovio.comparison.internal.pdf;

public interface IntArrayProvider
{
	int[] getWidths();
}
