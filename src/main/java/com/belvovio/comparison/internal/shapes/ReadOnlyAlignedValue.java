/*
 * Declares a Comparable value and alignment like AlignedValue2, but with no setter for the value.
 */
package com.belvovio.comparison.internal.shapes;

public interface ReadOnlyAlignedValue extends Comparable
{
	double getValue();
	int getAlignment();
}
