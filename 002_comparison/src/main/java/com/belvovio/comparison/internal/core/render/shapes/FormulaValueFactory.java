/*
 * Builds a fixed shape geometry from hard-coded tables. Every call allocates new arrays and
 * objects, so callers do not share state. It lists thirteen named formula tokens, four connection
 * sites and four paths, and packs them into a FormulaValue with no guides, a null slot and two
 * trailing ConnectionSite2 values.
 */
package com.belvovio.comparison.internal.core.render.shapes;

/**
 * Creates a fixed shape geometry definition.
 * 
 */
class FormulaValueFactory
{
	public static FormulaValue createDefault()
	{
		// Token names are kept exactly as written. Only the last three tokens, cd4, cd2 and 3cd4,
		// pass true as their final flag.
		FormulaToken[] definitions = new FormulaToken[]
		{
			new FormulaToken("dx2", (byte)0, -27273042329604L, 3, 8, false),
			new FormulaToken("g9", (byte)1, -27273042329607L, 0, -27273042329612L, false),
			new FormulaToken("g10", (byte)1, -27273042329607L, -27273042329612L, 0, false),
			new FormulaToken("g11", (byte)1, -27273042329606L, 0, -27273042329612L, false),
			new FormulaToken("g12", (byte)1, -27273042329606L, -27273042329612L, 0, false),
			new FormulaToken("g13", (byte)0, -27273042329604L, 3, 4, false),
			new FormulaToken("g14", (byte)0, -27273042329617L, 3, 4, false),
			new FormulaToken("g15", (byte)0, -27273042329617L, 7, 8, false),
			new FormulaToken("g16", (byte)1, -27273042329615L, -27273042329618L, 0, false),
			new FormulaToken("g17", (byte)1, -27273042329615L, -27273042329619L, 0, false),
			new FormulaToken("cd4", (byte)0, -27273042329601L, 1, 4, true),
			new FormulaToken("cd2", (byte)0, -27273042329601L, 1, 2, true),
			new FormulaToken("3cd4", (byte)0, -27273042329601L, 3, 4, true),
		};

		// The first site passes 0 as its third value, while the other three each pass a large
		// negative constant.
		ConnectionSite[] connectionSites = new ConnectionSite[]
		{
			new ConnectionSite(-27273042329610L, -27273042329607L, 0),
			new ConnectionSite(-27273042329606L, -27273042329611L, -27273042329622L),
			new ConnectionSite(-27273042329608L, -27273042329607L, -27273042329623L),
			new ConnectionSite(-27273042329606L, -27273042329609L, -27273042329624L),
		};

		// In each path, the long array holds two values for every non-zero entry in its byte
		// array. The first path has 11 non-zero entries and 22 values; the fourth has 4 entries
		// and 8 values. Editing one array without the other breaks this pairing. The first path's
		// values are the fourth path's four pairs followed by the second path's seven pairs. The
		// third path differs from the second only by swapping its second and third pairs. Only the
		// last two paths pass true as their first flag, and only the last passes true as its
		// second.
		GeometryPath[] paths = new GeometryPath[]
		{
			new GeometryPath(
				new byte[] { 1, 2, 2, 2, 0, 1, 2, 2, 0, 1, 2, 2, 2, 0 },
				new long[]
				{
					-27273042329608L, -27273042329609L,
					-27273042329610L, -27273042329609L,
					-27273042329610L, -27273042329611L,
					-27273042329608L, -27273042329611L,
					-27273042329620L, -27273042329607L,
					-27273042329615L, -27273042329613L,
					-27273042329615L, -27273042329614L,
					-27273042329621L, -27273042329613L,
					-27273042329616L, -27273042329613L,
					-27273042329616L, -27273042329614L,
					-27273042329621L, -27273042329614L,
				},
				0, 0, (byte)1, false, false),
			new GeometryPath(
				new byte[] { 1, 2, 2, 0, 1, 2, 2, 2, 0 },
				new long[]
				{
					-27273042329620L, -27273042329607L,
					-27273042329615L, -27273042329613L,
					-27273042329615L, -27273042329614L,
					-27273042329621L, -27273042329613L,
					-27273042329616L, -27273042329613L,
					-27273042329616L, -27273042329614L,
					-27273042329621L, -27273042329614L,
				},
				0, 0, (byte)4, false, false),
			new GeometryPath(
				new byte[] { 1, 2, 2, 0, 1, 2, 2, 2, 0 },
				new long[]
				{
					-27273042329620L, -27273042329607L,
					-27273042329615L, -27273042329614L,
					-27273042329615L, -27273042329613L,
					-27273042329621L, -27273042329613L,
					-27273042329616L, -27273042329613L,
					-27273042329616L, -27273042329614L,
					-27273042329621L, -27273042329614L,
				},
				0, 0, (byte)0, true, false),
			new GeometryPath(
				new byte[] { 1, 2, 2, 2, 0 },
				new long[]
				{
					-27273042329608L, -27273042329609L,
					-27273042329610L, -27273042329609L,
					-27273042329610L, -27273042329611L,
					-27273042329608L, -27273042329611L,
				},
				0, 0, (byte)0, true, true),
		};

		// The two ConnectionSite2 values reuse the first two coordinate pairs of the fourth path.
		return new FormulaValue(
			new GeometryGuide[0],
			definitions,
			connectionSites,
			null,
			paths,
			new ConnectionSite2(-27273042329608L, -27273042329609L),
			new ConnectionSite2(-27273042329610L, -27273042329611L));
	}
}
