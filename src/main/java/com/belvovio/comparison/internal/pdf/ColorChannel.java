/*
 * Names the four CMYK inks, each tagged with its index in CMYK order.
 */
package com.belvovio.comparison.internal.pdf;

public enum ColorChannel
{
	Cyan(0),
	Magenta(1),
	Yellow(2),
	Black(3);

	private final int value;

	private ColorChannel(int value)
	{
		this.value = value;
	}
}
