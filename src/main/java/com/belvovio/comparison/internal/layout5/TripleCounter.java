/*
 * Holds three independent int fields, each with a final package-visible getter and setter. All
 * three start at zero, and nothing links or checks them.
 */
package com.belvovio.comparison.internal.layout5;

class TripleCounter
{
	private int firstValue;

	final int getFirstValue()
	{
		return firstValue;
	}

	final void setFirstValue(int value)
	{
		firstValue = value;
	}

	private int secondValue;

	final int getSecondValue()
	{
		return secondValue;
	}

	final void setSecondValue(int value)
	{
		secondValue = value;
	}

	private int thirdValue;

	final int getThirdValue()
	{
		return thirdValue;
	}

	final void setThirdValue(int value)
	{
		thirdValue = value;
	}
}
