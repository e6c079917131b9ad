package com.belvovio.comparison.internal.pdf;

/**
 Border styles.
 */
public enum BorderStyle
{
	/**
	 Solid border.
	*/
	Solid (0),
	/**
	 Dashed border.
	*/
	Dashed (1),
	/**
	 3D beveled border.
	*/
	Beveled (2),
	/**
	 3D inset border.
	*/
	Inset (3),
	/**
	 Underline border.
	*/
	Underline (4);

	/**
	 * Codes 0 to 4 follow declaration order. The converters switch on the constant, not on this
	 * code.
	 */
	private final int value;
	private BorderStyle(int value) { this.value = value;}
}
