/*
 * Declares a single comparison that returns an int against a given Comparand.
 */
package com.belvovio.comparison.internal.shapes;

public interface Comparer
{
	int compare(Comparand other);
}
