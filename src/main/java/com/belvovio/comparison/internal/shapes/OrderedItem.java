/*
 * Declares a single read-only int rank.
 */
package com.belvovio.comparison.internal.shapes;

public interface OrderedItem
{
	int getRank();
}
