/*
 * Builds one fixed shape definition as a FormulaValue: a single adjust guide "adj" defaulting to
 * 16667, eight named formula tokens, four connection sites, one fill-margin entry, one geometry
 * path and two ConnectionSite2 points.
 */
package com.belvovio.comparison.internal.shapes;

class ConnectorDefinitionA
{
	/**
	 * Creates new arrays and objects on every call rather than returning a shared instance.
	 */
	public static FormulaValue createDefinition()
	{
		// The FillMargins entry repeats the positive constant and the 0 and 50000 values used by
		// token "a". The path's byte array has six codes, five of them non-zero, and its long
		// array holds ten values, which is five pairs. Only cd4, cd2 and 3cd4 carry the true flag;
		// they take the same first operand with the pairs 1/4, 1/2 and 3/4.
		return new FormulaValue(
			new GeometryGuide[]
			{
				new GeometryGuide("adj", 16667L)
			},
			new FormulaToken[]
			{
				new FormulaToken("a", (byte) 11, 0L, 27273042316901L, 50000L, false),
				new FormulaToken("dx1", (byte) 0, -27273042329604L, -27273042329612L, 100000L, false),
				new FormulaToken("x1", (byte) 1, -27273042329610L, 0L, -27273042329613L, false),
				new FormulaToken("it", (byte) 0, -27273042329613L, 1L, 2L, false),
				new FormulaToken("ir", (byte) 2, -27273042329614L, -27273042329610L, 2L, false),
				new FormulaToken("cd4", (byte) 0, -27273042329601L, 1L, 4L, true),
				new FormulaToken("cd2", (byte) 0, -27273042329601L, 1L, 2L, true),
				new FormulaToken("3cd4", (byte) 0, -27273042329601L, 3L, 4L, true)
			},
			new ConnectionSite[]
			{
				new ConnectionSite(-27273042329610L, -27273042329607L, 0L),
				new ConnectionSite(-27273042329606L, -27273042329611L, -27273042329617L),
				new ConnectionSite(-27273042329608L, -27273042329607L, -27273042329618L),
				new ConnectionSite(-27273042329606L, -27273042329609L, -27273042329619L)
			},
			new FillMargins[]
			{
				new FillMargins(false, 27273042316901L, 0L, 50000L, 9223372036854775807L, 9223372036854775807L,
					9223372036854775807L, -27273042329614L, -27273042329609L)
			},
			new GeometryPath[]
			{
				new GeometryPath(
					new byte[] { 1, 2, 2, 2, 2, 0 },
					new long[]
					{
						-27273042329608L, -27273042329609L,
						-27273042329614L, -27273042329609L,
						-27273042329610L, -27273042329613L,
						-27273042329610L, -27273042329611L,
						-27273042329608L, -27273042329611L
					}, 0L, 0L, (byte) 1, true, true
				)
			},
			new ConnectionSite2(-27273042329608L, -27273042329615L),
			new ConnectionSite2(-27273042329616L, -27273042329611L)
		);
	}
}
