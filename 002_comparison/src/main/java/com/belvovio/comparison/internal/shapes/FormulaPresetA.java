/*
 * Builds a new FormulaValue on every call from fixed tables: no guides, eight tokens, four
 * connection sites, no fill margins, four paths and two ConnectionSite2 values. Every array and
 * object is newly allocated on each call.
 */
package com.belvovio.comparison.internal.shapes;

class FormulaPresetA
{
	public static FormulaValue create()
	{
		// Each token is a name, a byte, three longs and a flag. The byte is 0 for dx2 and the
		// three cd tokens and 1 for g9 to g12, and the flag is true only for cd4, cd2 and 3cd4.
		// The first path has nine command bytes, two of them 0, and fourteen longs, or seven
		// pairs. The second and third paths reuse its last three pairs, and the fourth reuses its
		// first four. The paths differ in their byte argument and their two booleans.
		return new FormulaValue(
				new GeometryGuide[]{},
				new FormulaToken[]
		{
				new FormulaToken("dx2", (byte)0, -27273042329604L, 3L, 8L, false),
				new FormulaToken("g9", (byte)1, -27273042329607L, 0L, -27273042329612L, false),
				new FormulaToken("g10", (byte)1, -27273042329607L, -27273042329612L, 0L, false),
				new FormulaToken("g11", (byte)1, -27273042329606L, 0L, -27273042329612L, false),
				new FormulaToken("g12", (byte)1, -27273042329606L, -27273042329612L, 0L, false),
				new FormulaToken("cd4", (byte)0, -27273042329601L, 1L, 4L, true),
				new FormulaToken("cd2", (byte)0, -27273042329601L, 1L, 2L, true),
				new FormulaToken("3cd4", (byte)0, -27273042329601L, 3L, 4L, true)
		},
			new ConnectionSite[]{
				new ConnectionSite(-27273042329610L, -27273042329607L, 0L),
				new ConnectionSite(-27273042329606L, -27273042329611L, -27273042329617L),
				new ConnectionSite(-27273042329608L, -27273042329607L, -27273042329618L),
				new ConnectionSite(-27273042329606L, -27273042329609L, -27273042329619L)
			},
			null,
			new GeometryPath[]
			{
				new GeometryPath(
					new byte[]{ (byte)1, (byte)2, (byte)2, (byte)2, (byte)0, (byte)1, (byte)2, (byte)2, (byte)0 },
					new long[]
					{
						-27273042329608L, -27273042329609L,
						-27273042329610L, -27273042329609L,
						-27273042329610L, -27273042329611L,
						-27273042329608L, -27273042329611L,
						-27273042329615L, -27273042329607L,
						-27273042329616L, -27273042329613L,
						-27273042329616L, -27273042329614L
					},
					0L, 0L, (byte)1, false, false),
				new GeometryPath(
					new byte[]{ (byte)1, (byte)2, (byte)2, (byte)0 },
					new long[]
					{
						-27273042329615L, -27273042329607L,
						-27273042329616L, -27273042329613L,
						-27273042329616L, -27273042329614L
					},
					0L, 0L, (byte)4, false, false),
				new GeometryPath(
					new byte[]{ (byte)1, (byte)2, (byte)2, (byte)0 },
					new long[]
					{
						-27273042329615L, -27273042329607L,
						-27273042329616L, -27273042329613L,
						-27273042329616L, -27273042329614L
					},
					0L, 0L, (byte)0, true, false),
				new GeometryPath(
					new byte[]{ (byte)1, (byte)2, (byte)2, (byte)2, (byte)0 },
					new long[]
					{
						-27273042329608L, -27273042329609L,
						-27273042329610L, -27273042329609L,
						-27273042329610L, -27273042329611L,
						-27273042329608L, -27273042329611L
					},
					0L, 0L, (byte)0, true, true)
		},
			new ConnectionSite2(-27273042329608L, -27273042329609L),
			new ConnectionSite2(-27273042329610L, -27273042329611L));
	}
}
