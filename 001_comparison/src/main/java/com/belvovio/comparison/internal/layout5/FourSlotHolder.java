/*
 * Holds four SpanResolver values fixed at construction; the setters are private, so the getters
 * always return what the constructor received.
 */
package com.belvovio.comparison.internal.layout5;

final class FourSlotHolder
{
	private SpanResolver first;
	private SpanResolver second;
	private SpanResolver third;
	private SpanResolver fourth;

	/**
	 * Arguments arrive as fourth, third, first, second, so callers must pass them in that order
	 * rather than in field order.
	 */
	public FourSlotHolder(SpanResolver fourthValue, SpanResolver thirdValue, SpanResolver firstValue, SpanResolver secondValue)
	{
		setFourth(fourthValue);
		setThird(thirdValue);
		setFirst(firstValue);
		setSecond(secondValue);
	}

	public final SpanResolver getFirst()
	{
		return first;
	}

	private void setFirst(SpanResolver value)
	{
		first = value;
	}

	public final SpanResolver getSecond()
	{
		return second;
	}

	private void setSecond(SpanResolver value)
	{
		second = value;
	}

	public final SpanResolver getThird()
	{
		return third;
	}

	private void setThird(SpanResolver value)
	{
		third = value;
	}

	public final SpanResolver getFourth()
	{
		return fourth;
	}

	private void setFourth(SpanResolver value)
	{
		fourth = value;
	}
}
