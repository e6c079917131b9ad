/*
 * Declares a Comparable entry with a settable double value and a read-only alignment.
 */
package com.belvovio.comparison.internal.shapes;

public interface AlignedValue2 extends Comparable
{
	double getValue();
	void setValue(double value);
	int getAlignment();
}
