/*
 * Builds a FormulaValue from constant data. That data is one guide named "adj" set to 50000,
 * eleven named FormulaTokens, four ConnectionSites, one FillMargins entry, one GeometryPath and
 * two ConnectionSite2 values. Tokens are given in a fixed order, and only the last three pass true
 * as their final argument. Three of the FillMargins slots hold Long.MAX_VALUE.
 */
package com.belvovio.comparison.internal.shapes;

class ChartShapeTemplate
{
	/**
	 * Every call allocates a new structure and new arrays, so a caller that changes the result
	 * does not affect later calls.
	 */
	public static FormulaValue buildTemplate()
	{
		return new FormulaValue(new GeometryGuide[] {new GeometryGuide("adj", 50000)}, new FormulaToken[] {new FormulaToken("maxAdj", (byte)0, 100000, -27273042329602L, -27273042329604L, false), new FormulaToken("a", (byte)11, 0, 27273042316901L, -27273042329612L, false), new FormulaToken("x1", (byte)0, -27273042329604L, -27273042329613L, 100000, false), new FormulaToken("x2", (byte)1, -27273042329610L, 0, -27273042329614L, false), new FormulaToken("x3", (byte)0, -27273042329615L, 1, 2, false), new FormulaToken("dx", (byte)1, -27273042329615L, 0, -27273042329614L, false), new FormulaToken("il", (byte)3, -27273042329617L, -27273042329614L, -27273042329608L, false), new FormulaToken("ir", (byte)3, -27273042329617L, -27273042329615L, -27273042329610L, false), new FormulaToken("3cd4", (byte)0, -27273042329601L, 3, 4, true), new FormulaToken("cd2", (byte)0, -27273042329601L, 1, 2, true), new FormulaToken("cd4", (byte)0, -27273042329601L, 1, 4, true)}, new ConnectionSite[] {new ConnectionSite(-27273042329616L, -27273042329609L, -27273042329620L), new ConnectionSite(-27273042329614L, -27273042329607L, -27273042329621L), new ConnectionSite(-27273042329616L, -27273042329611L, -27273042329622L), new ConnectionSite(-27273042329610L, -27273042329607L, 0)}, new FillMargins[] {new FillMargins(false, 27273042316901L, 0, -27273042329612L, java.lang.Long.MAX_VALUE, java.lang.Long.MAX_VALUE, java.lang.Long.MAX_VALUE, -27273042329615L, -27273042329609L)}, new GeometryPath[] {new GeometryPath(new byte[] {1, 2, 2, 2, 2, 2, 0}, new long[] {-27273042329608L, -27273042329609L, -27273042329615L, -27273042329609L, -27273042329610L, -27273042329607L, -27273042329615L, -27273042329611L, -27273042329608L, -27273042329611L, -27273042329614L, -27273042329607L}, 0, 0, (byte)1, true, true)}, new ConnectionSite2(-27273042329618L, -27273042329609L), new ConnectionSite2(-27273042329619L, -27273042329611L));
	}
}
