/*
 * Line cap styles with integer codes 1 and 2. fromValue returns the constant with that code and
 * throws IllegalArgumentException for any other value.
 */
package com.belvovio.comparison.internal.pdf;

public enum CapStyle
{
	Rectangular(1),
	Rounded(2);

	private final int value;

	CapStyle(int value)
	{
		this.value = value;
	}
	public int getValue()
	{
		return value;
	}
	public static CapStyle fromValue(int value)
	{
		for (CapStyle style : CapStyle.values())
		{
			if (style.getValue() == value)
			{
				return style;
			}
		}
		throw new IllegalArgumentException("No CapStyle with value " + value);
	}
}
