/*
 * Adds a settable size and a settable count to the ElementSet contract.
 */
package com.belvovio.comparison.internal.shapes;

public interface SizedCounter extends ElementSet
{
	int getSize();
	void setSize(int value);
	int getCount();
    void setCount(int value);
}
