/*
 * Builds one fixed shape definition as a FormulaValue made only from literal parts: a single
 * adjust guide named adj defaulting to 25000, nine named formula tokens, five connection sites,
 * one inset, three paths and two ConnectionSite2 entries. Nothing is computed here, and the same
 * large negative constants recur across tokens, sites, insets and paths.
 */
package com.belvovio.comparison.internal.shapes;

/**
 * Builds a fixed preset geometry definition.
 */
class PresetGeometryFactory
{
	public static FormulaValue createGeometry()
	{
		// The first five tokens pass false as the last argument, while 3cd4, cd2, cd4 and wd2 pass
		// true. The byte argument is 11 for a, 1 for y2 and y3, and 0 for the rest.
		FormulaToken maxAdjToken = new FormulaToken("maxAdj", (byte)0, 50000L, -27273042329603L, -27273042329604L, false);
		FormulaToken aToken = new FormulaToken("a", (byte)11, 0L, 27273042316901L, -27273042329612L, false);
		FormulaToken y1Token = new FormulaToken("y1", (byte)0, -27273042329604L, -27273042329613L, 200000L, false);
		FormulaToken y2Token = new FormulaToken("y2", (byte)1, -27273042329614L, -27273042329614L, 0L, false);
		FormulaToken y3Token = new FormulaToken("y3", (byte)1, -27273042329611L, 0L, -27273042329614L, false);
		FormulaToken threeCd4Token = new FormulaToken("3cd4", (byte)0, -27273042329601L, 3L, 4L, true);
		FormulaToken cd2Token = new FormulaToken("cd2", (byte)0, -27273042329601L, 1L, 2L, true);
		FormulaToken cd4Token = new FormulaToken("cd4", (byte)0, -27273042329601L, 1L, 4L, true);
		FormulaToken wd2Token = new FormulaToken("wd2", (byte)0, -27273042329602L, 1L, 2L, true);

		// Each path pairs a byte array with a long array: 5 bytes and 12 longs, then 4 and 10,
		// then 6 and 18. The paths differ in the byte after the two zeros (1, 2 and 0), and only
		// the third passes true after it.
		FormulaValue geometry = new FormulaValue(
				// Adjust value set
				new GeometryGuide[] { new GeometryGuide("adj", 25000L) },

				// Formula token set
				new FormulaToken[] { maxAdjToken, aToken, y1Token, y2Token, y3Token, threeCd4Token, cd2Token, cd4Token, wd2Token },

				// Connections
				new ConnectionSite[] {
				new ConnectionSite(-27273042329606L, -27273042329615L, -27273042329617L),
				new ConnectionSite(-27273042329606L, -27273042329609L, -27273042329617L),
				new ConnectionSite(-27273042329608L, -27273042329607L, -27273042329618L),
				new ConnectionSite(-27273042329606L, -27273042329611L, -27273042329619L),
				new ConnectionSite(-27273042329610L, -27273042329607L, 0L) },

				// Insets
				new FillMargins[] { new FillMargins(false, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE, 27273042316901L, 0L, -27273042329612L, -27273042329606L, -27273042329615L) },

				// Paths
				new GeometryPath[] {
				new GeometryPath(
			new byte[] { 1, 3, 2, 3, 0 },
			new long[] {
				-27273042329608L, -27273042329614L, -27273042329620L, -27273042329614L, -27273042329618L,
				-10800000L, -27273042329610L, -27273042329616L, -27273042329620L, -27273042329614L,
				0L, -27273042329618L }, 0L, 0L, (byte)1, false, false),

				new GeometryPath(
			new byte[] { 1, 3, 3, 0 },
			new long[] {
				-27273042329608L, -27273042329614L, -27273042329620L, -27273042329614L, -27273042329618L, -27273042329618L,
				-27273042329620L, -27273042329614L, 0L, -27273042329618L }, 0L, 0L, (byte)2, false, false),

				new GeometryPath(
			new byte[] { 1, 3, 3, 2, 3, 2 },
			new long[] {
				-27273042329610L, -27273042329614L, -27273042329620L, -27273042329614L, 0L, -27273042329618L,
				-27273042329620L, -27273042329614L, -27273042329618L, -27273042329618L, -27273042329610L, -27273042329616L,
				-27273042329620L, -27273042329614L, 0L, -27273042329618L, -27273042329608L, -27273042329614L }, 0L, 0L, (byte)0, true, false) },

				new ConnectionSite2(-27273042329608L, -27273042329615L),
				new ConnectionSite2(-27273042329610L, -27273042329616L)
				);

		// Every call builds new token, guide, site and path objects, so no two returned geometries
		// share an instance.
		return geometry;
	}
}
