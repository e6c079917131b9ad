/*
 * Holds a behavior's accumulate setting as a byte and its additive setting as an int, both
 * read-write, and returns its property list and timing object.
 */
package com.belvovio.comparison.internal.c.a.s;

public interface IBehavior
{
	byte getAccumulate();

	void setAccumulate(byte value);


	int getAdditive();

	void setAdditive(int value);


	IBehaviorPropertyCollection getProperties();

	ITiming getTiming();
}
