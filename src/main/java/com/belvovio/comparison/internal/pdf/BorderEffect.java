package com.belvovio.comparison.internal.pdf;

/**
 Border effect.
 */
public enum BorderEffect
{
	/**
	 No effect.
	*/
	None (0),
	/**
	 Cloudy border.
	*/
	Cloudy (1);

	/**
	 * Cloudy is the only effect for which an intensity is written.
	 */
	private final int value;
	private BorderEffect(int value) { this.value = value;}
}
