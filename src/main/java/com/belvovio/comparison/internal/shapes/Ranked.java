/*
 * Declares a single read-only int rank, with the same shape as OrderedItem.
 */
package com.belvovio.comparison.internal.shapes;

public interface Ranked
{
	int getRank();
}
