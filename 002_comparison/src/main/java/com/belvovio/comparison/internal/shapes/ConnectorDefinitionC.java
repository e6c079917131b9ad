/*
 * Builds a fixed shape definition as a FormulaValue with two adjust guides, adj1 defaulting to
 * 16667 and adj2 to 0, which is the reverse of the other two-guide definition. It also holds
 * sixteen named formula tokens, four connection sites, two fill-margin entries, one geometry path
 * and two ConnectionSite2 points. The constructor arguments come in the same order as in the other
 * definitions.
 */
package com.belvovio.comparison.internal.shapes;

class ConnectorDefinitionC
{
	/**
	 * Creates new arrays and objects on every call, so the returned definition shares no array
	 * with other calls.
	 */
	public static FormulaValue createDefinition()
	{
		// Tokens a1 and a2 use the same positive constants as the first and second FillMargins
		// entries, together with the 0 and 50000 values. The path's byte array has nine codes,
		// eight of them non-zero, and its long array holds sixteen values, which is eight pairs.
		// Only cd4, cd2 and 3cd4 carry the true flag, with the pairs 1/4, 1/2 and 3/4 after a
		// shared first operand. The four connection sites match the other two-guide definition
		// exactly.
		return new FormulaValue(
			new GeometryGuide[]
			{
				new GeometryGuide("adj1", 16667L),
				new GeometryGuide("adj2", 0L)
			},
			new FormulaToken[]
			{
				new FormulaToken("a1", (byte) 11, 0L, 27273042316901L, 50000L, false),
				new FormulaToken("a2", (byte) 11, 0L, 27273042316902L, 50000L, false),
				new FormulaToken("tx1", (byte) 0, -27273042329604L, -27273042329612L, 100000L, false),
				new FormulaToken("tx2", (byte) 1, -27273042329610L, 0L, -27273042329614L, false),
				new FormulaToken("bx1", (byte) 0, -27273042329604L, -27273042329613L, 100000L, false),
				new FormulaToken("bx2", (byte) 1, -27273042329610L, 0L, -27273042329616L, false),
				new FormulaToken("by1", (byte) 1, -27273042329611L, 0L, -27273042329616L, false),
				new FormulaToken("d", (byte) 1, -27273042329614L, 0L, -27273042329616L, false),
				new FormulaToken("dx", (byte) 3, -27273042329619L, -27273042329614L, -27273042329616L, false),
				new FormulaToken("il", (byte) 0, -27273042329620L, 1L, 2L, false),
				new FormulaToken("ir", (byte) 1, -27273042329610L, 0L, -27273042329621L, false),
				new FormulaToken("it", (byte) 0, -27273042329614L, 1L, 2L, false),
				new FormulaToken("ib", (byte) 2, -27273042329618L, -27273042329611L, 2L, false),
				new FormulaToken("cd4", (byte) 0, -27273042329601L, 1L, 4L, true),
				new FormulaToken("cd2", (byte) 0, -27273042329601L, 1L, 2L, true),
				new FormulaToken("3cd4", (byte) 0, -27273042329601L, 3L, 4L, true)
			},
			new ConnectionSite[]
			{
				new ConnectionSite(-27273042329610L, -27273042329607L, 0L),
				new ConnectionSite(-27273042329606L, -27273042329611L, -27273042329625L),
				new ConnectionSite(-27273042329608L, -27273042329607L, -27273042329626L),
				new ConnectionSite(-27273042329606L, -27273042329609L, -27273042329627L)
			},
			new FillMargins[]
			{
				new FillMargins(false, 27273042316901L, 0L, 50000L, 9223372036854775807L, 9223372036854775807L,
					9223372036854775807L, -27273042329615L, -27273042329609L),
				new FillMargins(false, 27273042316902L, 0L, 50000L, 9223372036854775807L, 9223372036854775807L,
					9223372036854775807L, -27273042329616L, -27273042329611L)
			},
			new GeometryPath[]
			{
				new GeometryPath(
					new byte[] { 1, 2, 2, 2, 2, 2, 2, 2, 0 },
					new long[]
					{
						-27273042329614L, -27273042329609L,
						-27273042329615L, -27273042329609L,
						-27273042329610L, -27273042329614L,
						-27273042329610L, -27273042329618L,
						-27273042329617L, -27273042329611L,
						-27273042329616L, -27273042329611L,
						-27273042329608L, -27273042329618L,
						-27273042329608L, -27273042329614L
					}, 0L, 0L, (byte) 1, true, true
				)
			},
			new ConnectionSite2(-27273042329621L, -27273042329623L),
			new ConnectionSite2(-27273042329622L, -27273042329624L)
		);
	}
}
