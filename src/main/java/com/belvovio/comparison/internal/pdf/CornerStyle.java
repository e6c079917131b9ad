package com.belvovio.comparison.internal.pdf;

/**
 Defines corner style of annotation.
 */
public enum CornerStyle
{
	/**
	 No rounding
	*/
	None (0),
	/**
	 Rounded corners
	*/
	Round (1);

	/**
	 * Fixed integer code per constant: 0 for None, 1 for Round.
	 */
	private final int value;
	private CornerStyle(int value) { this.value = value;}
}
