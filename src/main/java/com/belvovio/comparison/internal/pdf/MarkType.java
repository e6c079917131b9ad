package com.belvovio.comparison.internal.pdf;

/**
 Types of mark lines.
 */
public enum MarkType
{
	/**
	 Dot.
	*/
	Circle (0),
	/**
	 Check mark (v).
	*/
	Check (1),
	/**
	 Diagonal cross (x)
	*/
	Cross (2),
	/**
	 Diagonal square (◊)
	*/
	Diamond (3),
	/**
	 Square.
	*/
	Square (4),
	/**
	 Star.
	*/
	Star (5);

	/**
	 * Integer code per constant, from 0 for Circle to 5 for Star, in declaration order.
	 */
	private final int value;
	private MarkType(int value) { this.value = value;}
}
