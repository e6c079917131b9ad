/*
 * Single-method test that decides whether a glyph corresponds to any code in a given array of
 * character codes; implementations define the matching.
 */
package com.belvovio.comparison.internal.c.a.pd.e.truetype;

interface GlyphPredicate {
	/// <summary>
	/// Tests glyph and representing character codes correspondence.
	/// </summary>
	/// <param name="glyph">Glyph object.</param>
	/// <param name="charCodes">Array of character codes.</param>
	/// <return> True if passed glyph corresponds to one of the character codes, otherwise false.</return>
	boolean matches(Glyph glyph, int[] charCodes);
}
