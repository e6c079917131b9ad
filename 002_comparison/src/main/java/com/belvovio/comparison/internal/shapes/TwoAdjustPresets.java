/*
 * Builds a fixed preset shape definition with two adjust values, both defaulting to 50000. They go
 * with formula tokens, connection sites, fill margins, one path and two trailing connection points
 * into a single FormulaValue constructor call.
 */
package com.belvovio.comparison.internal.shapes;

/**
 * Only a static factory with no state; each call returns a new definition built from the same
 * literal data.
 */
class TwoAdjustPresets
{
	/**
	 * Creates the definition.
	 * 
	 * @return The shape definition.
	 */
	public static FormulaValue createDefinition()
	{
		// The arguments are positional, so the array order must be kept. Of the 14 tokens, only
		// the last four (wd2, 3cd4, cd2, cd4) pass true as the final flag. The first fill-margin
		// entry sets its first three values and leaves the next three at Long.MAX_VALUE; the
		// second does the reverse. The path has eight segment codes, a 1, six 2s and a closing 0,
		// with 14 coordinates, twice the seven nonzero codes.
		return new FormulaValue(
			// Defaults
			new GeometryGuide[] { new GeometryGuide("adj1", 50000),  new GeometryGuide("adj2", 50000) }, 
			// Formulas
			new FormulaToken[] {
					new FormulaToken("maxAdj2", (byte)0, 100000, -27273042329603L, -27273042329604L, false),
					new FormulaToken("a1", (byte)11, 0, 27273042316901L, 100000, false),
					new FormulaToken("a2", (byte)11, 0, 27273042316902L, -27273042329612L, false),
					new FormulaToken("dy1", (byte)0, -27273042329604L, -27273042329614L, 100000, false),
					new FormulaToken("y1", (byte)1, -27273042329611L, 0, -27273042329615L, false),
					new FormulaToken("dx1", (byte)0, -27273042329602L, -27273042329613L, 200000, false),
					new FormulaToken("x1", (byte)1, -27273042329606L, 0, -27273042329617L, false),
					new FormulaToken("x2", (byte)1, -27273042329606L, -27273042329617L, 0, false),
					new FormulaToken("dy2", (byte)0, -27273042329618L, -27273042329615L, -27273042329622L, false),
					new FormulaToken("y2", (byte)1, -27273042329616L, -27273042329620L, 0, false),
					new FormulaToken("wd2", (byte)0, -27273042329602L, 1, 2, true),
					new FormulaToken("3cd4", (byte)0, -27273042329601L, 3, 4, true),
					new FormulaToken("cd2", (byte)0, -27273042329601L, 1, 2, true),
					new FormulaToken("cd4", (byte)0, -27273042329601L, 1, 4, true)
			}, 
			new ConnectionSite[] {
					new ConnectionSite(-27273042329606L, -27273042329609L, -27273042329623L),
					new ConnectionSite(-27273042329608L, -27273042329616L, -27273042329624L),
					new ConnectionSite(-27273042329606L, -27273042329611L, -27273042329625L),
					new ConnectionSite(-27273042329610L, -27273042329616L, 0)
					}, 
				new FillMargins[] { new FillMargins(false, 27273042316901L, 0, 100000, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE, -27273042329618L, -27273042329609L), 
						new FillMargins(false, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE, 27273042316902L, 0, -27273042329612L, -27273042329608L, -27273042329616L)
					}, 
				// Paths
				new GeometryPath[] { 
					new GeometryPath(
							// Segments
							new byte[] { (byte)1, (byte)2, (byte)2, (byte)2, (byte)2, (byte)2, (byte)2, (byte)0 }, 
							// Coordinates
							new long[] { -27273042329608L, -27273042329616L, -27273042329618L, -27273042329616L, -27273042329618L,
									-27273042329609L,-27273042329619L, -27273042329609L, -27273042329619L,
									-27273042329616L, -27273042329610L, -27273042329616L, -27273042329606L,
									-27273042329611L }, 
							0, 0, 
				     		(byte)1, 
				     		true, true) 
					}, 
				new ConnectionSite2(-27273042329618L, -27273042329609L), 
				new ConnectionSite2(-27273042329619L, -27273042329621L));
	}
}
