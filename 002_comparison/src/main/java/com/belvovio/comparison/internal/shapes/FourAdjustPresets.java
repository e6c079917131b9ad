/*
 * Builds a fixed preset shape definition with four adjust values. Default guides, formula tokens,
 * connection sites, fill margins, one path and two trailing connection points all go into a single
 * FormulaValue constructor call. Each call creates a new definition from the same literal data.
 */
package com.belvovio.comparison.internal.shapes;

/**
 * Holds only the static factory and keeps no state, so the definition can be rebuilt whenever it
 * is needed; adj1 to adj3 default to 25000 and adj4 to 64977.
 */
class FourAdjustPresets
{
	/**
	 * Creates the definition.
	 * 
	 * @return The shape definition.
	 */
	public static FormulaValue createDefinition()
	{
		// The arrays are positional constructor arguments, so their order must stay: guides,
		// formula tokens, connection sites, fill margins, paths, then the two ConnectionSite2
		// points. Of the 22 tokens, only the last three (3cd4, cd2, cd4) pass true as the final
		// flag. The four fill-margin entries form two pairs: the first two set their first three
		// values and leave the next three at Long.MAX_VALUE, the last two do the reverse. The path
		// has twelve segment codes, a 1, ten 2s and a closing 0, and 22 coordinates, twice the
		// eleven nonzero codes.
		return new FormulaValue(
				// Defaults
				new GeometryGuide[] {
						new GeometryGuide("adj1", 25000), 
						new GeometryGuide("adj2", 25000), 
						new GeometryGuide("adj3", 25000), 
						new GeometryGuide("adj4", 64977)
		}, 
		// Formulas
		new FormulaToken[] {
				new FormulaToken("maxAdj2", (byte)0, 50000, -27273042329602L, -27273042329604L, false),
				new FormulaToken("a2", (byte)11, 0, 27273042316902L, -27273042329612L, false),
				new FormulaToken("maxAdj1", (byte)0, -27273042329613L, 2, 1, false),
				new FormulaToken("a1", (byte)11, 0, 27273042316901L, -27273042329614L, false),
				new FormulaToken("maxAdj3", (byte)0, 100000, -27273042329603L, -27273042329604L, false),
				new FormulaToken("a3", (byte)11, 0, 27273042316903L, -27273042329616L, false),
				new FormulaToken("q2", (byte)0, -27273042329617L, -27273042329604L, -27273042329603L, false),
				new FormulaToken("maxAdj4", (byte)1, 100000, 0, -27273042329618L, false),
				new FormulaToken("a4", (byte)11, 0, 27273042316904L, -27273042329619L, false),
				new FormulaToken("dx1", (byte)0, -27273042329604L, -27273042329613L, 100000, false),
				new FormulaToken("dx2", (byte)0, -27273042329604L, -27273042329615L, 200000, false),
				new FormulaToken("x1", (byte)1, -27273042329606L, 0, -27273042329621L, false),
				new FormulaToken("x2", (byte)1, -27273042329606L, 0, -27273042329622L, false),
				new FormulaToken("x3", (byte)1, -27273042329606L, -27273042329622L, 0, false),
				new FormulaToken("x4", (byte)1, -27273042329606L, -27273042329621L, 0, false),
				new FormulaToken("dy3", (byte)0, -27273042329604L, -27273042329617L, 100000, false),
				new FormulaToken("y3", (byte)1, -27273042329611L, 0, -27273042329627L, false),
				new FormulaToken("y2", (byte)0, -27273042329603L, -27273042329620L, 100000, false),
				new FormulaToken("y1", (byte)0, -27273042329629L, 1, 2, false),
				new FormulaToken("3cd4", (byte)0, -27273042329601L, 3, 4, true),
				new FormulaToken("cd2", (byte)0, -27273042329601L, 1, 2, true),
				new FormulaToken("cd4", (byte)0, -27273042329601L, 1, 4, true)
		}, 
		new ConnectionSite[] {
				new ConnectionSite(-27273042329606L, -27273042329609L, -27273042329631L),
				new ConnectionSite(-27273042329608L, -27273042329630L, -27273042329632L),
				new ConnectionSite(-27273042329606L, -27273042329611L, -27273042329633L),
				new ConnectionSite(-27273042329610L, -27273042329630L, 0)
		}, 
		new FillMargins[] {
				new FillMargins(false, 27273042316901L, 0, -27273042329614L, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE, -27273042329624L, -27273042329628L),
				new FillMargins(false, 27273042316902L, 0, -27273042329612L, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE, -27273042329623L, -27273042329611L),
				new FillMargins(false, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE, 27273042316903L, 0, -27273042329616L, -27273042329610L, -27273042329628L),
				new FillMargins(false, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE, 27273042316904L, 0, -27273042329619L, -27273042329608L, -27273042329629L)}, 
			// Paths
			new GeometryPath[] {
				new GeometryPath(
					// Segments
					new byte[] { 1,2,2,2,2,2,2,2,2,2,2,0 }, 
					// Coordinates
					new long[] { -27273042329608L,-27273042329609L,-27273042329610L,-27273042329609L,-27273042329610L,-27273042329629L,-27273042329625L,-27273042329629L,-27273042329625L,-27273042329628L,
							-27273042329626L,-27273042329628L,-27273042329606L,-27273042329611L,-27273042329623L,-27273042329628L,-27273042329624L,-27273042329628L,-27273042329624L,-27273042329629L,
							-27273042329608L,-27273042329629L }, 
					0, 0, (byte)1, true, true) }, 
			new ConnectionSite2(-27273042329608L, -27273042329609L), 
			new ConnectionSite2(-27273042329610L, -27273042329629L));
	}
}
