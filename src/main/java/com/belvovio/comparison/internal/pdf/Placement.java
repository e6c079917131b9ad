package com.belvovio.comparison.internal.pdf;

/**
 Annotation placement type.
 */
public enum Placement
{
	/**
	 Annotation content is inline.
	*/
	Inline (0),
	/**
	 Annotation content is placed at the top.
	*/
	Top (1);

	/**
	 * Integer code per constant: 0 for Inline, 1 for Top.
	 */
	private final int value;
	private Placement(int value) { this.value = value;}
}
