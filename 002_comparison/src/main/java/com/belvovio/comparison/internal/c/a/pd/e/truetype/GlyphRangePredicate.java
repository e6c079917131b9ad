/*
 * Extends the glyph-to-codes test with two variants: one whose code array is bounded by a length
 * limit, and one that tests the glyph alone without any character codes.
 */
package com.belvovio.comparison.internal.c.a.pd.e.truetype;

interface GlyphRangePredicate extends GlyphPredicate {
	/// <summary>
	/// Tests glyph and its character codes correspondence.
	/// </summary>
	/// <param name="glyph">Glyph object.</param>
	/// <param name="charCodes">Array of character codes to consider.</param>
	/// <param name="lengthLimit">Limit applied to the character codes in the array.</param>
	boolean matchesRange(Glyph glyph, int[] charCodes, int lengthLimit);
	/// <summary>
	/// Tests the glyph alone.
	/// </summary>
	boolean matchesAny(Glyph glyph);
}
