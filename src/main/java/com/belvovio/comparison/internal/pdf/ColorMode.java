/*
 * Lists output colour modes, each with a fixed integer code that getValue returns.
 */
package com.belvovio.comparison.internal.pdf;

public enum ColorMode
{
	Rgb(0),

	Grayscale(1),

	BlackAndWhite(2),

	Undefined(3);

	private final int value;

	private ColorMode(int value)
	{
		this.value = value;
	}

	public int getValue()
	{
		return this.value;
	}
}
