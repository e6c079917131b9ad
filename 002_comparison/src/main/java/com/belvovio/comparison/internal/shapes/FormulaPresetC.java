/*
 * Builds a new FormulaValue on each call from fixed tables: eight guides, eleven tokens, four
 * connection sites, four fill margins, three paths and the same two ConnectionSite2 values as the
 * other presets. No array or object is shared between calls.
 */
package com.belvovio.comparison.internal.shapes;

class FormulaPresetC
{
	public static FormulaValue create()
	{
		// The guides adj1 to adj8 default to 18750, -8333, 18750, -16667, 100000, -16667, 112963
		// and -8333. The eight tokens y1 to x4 alternate y and x, each with byte 0, a last long of
		// 100000 and a false flag. The cd4, cd2 and 3cd4 tokens match those in FormulaPresetA
		// exactly. The connection sites share their first two values with FormulaPresetA's but
		// differ in the third. Unlike in FormulaPresetB, each FillMargins sets both of its
		// triples. The first path uses the same four coordinate pairs as FormulaPresetA's fourth
		// path, but with byte 1 and both flags false. The other two paths have two and four
		// command bytes and no 0 entry.
		return new FormulaValue(
				new GeometryGuide[]{
						new GeometryGuide("adj1", 18750L),
						new GeometryGuide("adj2", -8333L),
						new GeometryGuide("adj3", 18750L),
						new GeometryGuide("adj4", -16667L),
						new GeometryGuide("adj5", 100000L),
						new GeometryGuide("adj6", -16667L),
						new GeometryGuide("adj7", 112963L),
						new GeometryGuide("adj8", -8333L)
		},
		new FormulaToken[]{
				new FormulaToken("y1", (byte)0, -27273042329603L, 27273042316901L, 100000L, false),
				new FormulaToken("x1", (byte)0, -27273042329602L, 27273042316902L, 100000L, false),
				new FormulaToken("y2", (byte)0, -27273042329603L, 27273042316903L, 100000L, false),
				new FormulaToken("x2", (byte)0, -27273042329602L, 27273042316904L, 100000L, false),
				new FormulaToken("y3", (byte)0, -27273042329603L, 27273042316905L, 100000L, false),
				new FormulaToken("x3", (byte)0, -27273042329602L, 27273042316906L, 100000L, false),
				new FormulaToken("y4", (byte)0, -27273042329603L, 27273042316907L, 100000L, false),
				new FormulaToken("x4", (byte)0, -27273042329602L, 27273042316908L, 100000L, false),
				new FormulaToken("cd4", (byte)0, -27273042329601L, 1L, 4L, true),
				new FormulaToken("cd2", (byte)0, -27273042329601L, 1L, 2L, true),
				new FormulaToken("3cd4", (byte)0, -27273042329601L, 3L, 4L, true)
		},

		new ConnectionSite[] {
				new ConnectionSite(-27273042329610L, -27273042329607L, 0L),
				new ConnectionSite(-27273042329606L, -27273042329611L, -27273042329620L),
				new ConnectionSite(-27273042329608L, -27273042329607L, -27273042329621L),
				new ConnectionSite(-27273042329606L, -27273042329609L, -27273042329622L)
		}, new FillMargins[] {
				new FillMargins(false, 27273042316902L, -2147483647L, 2147483647L, 27273042316901L, -2147483647L, 2147483647L, -27273042329613L, -27273042329612L),
				new FillMargins(false, 27273042316904L, -2147483647L, 2147483647L, 27273042316903L, -2147483647L, 2147483647L, -27273042329615L, -27273042329614L),
				new FillMargins(false, 27273042316906L, -2147483647L, 2147483647L, 27273042316905L, -2147483647L, 2147483647L, -27273042329617L, -27273042329616L),
				new FillMargins(false, 27273042316908L, -2147483647L, 2147483647L, 27273042316907L, -2147483647L, 2147483647L, -27273042329619L, -27273042329618L)
		},
		new GeometryPath[] {
				new GeometryPath(new byte[]{ (byte)1, (byte)2, (byte)2, (byte)2, (byte)0 }, new long[]{
						-27273042329608L, -27273042329609L,
						-27273042329610L, -27273042329609L,
						-27273042329610L, -27273042329611L,
						-27273042329608L, -27273042329611L
				}, 0L, 0L, (byte)1, false, false),
				new GeometryPath(new byte[]{ (byte)1, (byte)2 }, new long[]{
						-27273042329613L, -27273042329609L,
						-27273042329613L, -27273042329611L
				}, 0L, 0L, (byte)0, true, false),
				new GeometryPath(new byte[]{ (byte)1, (byte)2, (byte)2, (byte)2 }, new long[]{
						-27273042329613L, -27273042329612L,
						-27273042329615L, -27273042329614L,
						-27273042329617L, -27273042329616L,
						-27273042329619L, -27273042329618L
				}, 0L, 0L, (byte)0, true, false)
		},
		new ConnectionSite2(-27273042329608L, -27273042329609L), new ConnectionSite2(-27273042329610L, -27273042329611L));
	}
}
