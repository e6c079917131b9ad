package com.belvovio.comparison.internal.pdf;

/**
 This enum provides the list of possible line ending styles to be applied to an annotation's endpoints.
*/
public enum LineEndingStyle
{
	/**
	 No line ending.
	*/
	None(0),

	/**
	 A square line ending.
	*/
	Square(1),

	/**
	 A circle line ending.
	*/
	Circle(2),

	/**
	 A diamond line ending.
	*/
	Diamond(3),

	/**
	 An open arrowhead line ending.
	*/
	OpenArrow(4),

	/**
	 A closed arrowhead line ending.
	*/
	ClosedArrow(5),

	/**
	 A butt line ending.
	*/
	Butt(6),

	/**
	 A reversed open arrowhead line ending.
	*/
	ROpenArrow(7),

	/**
	 A reversed closed arrowhead line ending.
	*/
	RClosedArrow(8),

	/**
	 A slash line ending.
	*/
	Slash(9);

	/**
	 * The constant order must match the name list in LineEndingStyles, whose positions 0 to 9
	 * fromName maps onto these constants.
	 */
	private final int code;
	
	LineEndingStyle(int i)
	{
		code = i;
	}
}
