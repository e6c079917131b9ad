/*
 * Builds one fixed FormulaValue entirely from literal data: two named GeometryGuide values,
 * nineteen named FormulaToken entries, six ConnectionSite entries, a null fourth argument, one
 * GeometryPath and two ConnectionSite2 values. Nothing is read from outside or computed. Each call
 * constructs a fresh object graph, so a caller that changes the returned value does not affect
 * later calls.
 */
package com.belvovio.comparison.internal.shapes;

/**
 * Has no fields and no instance members; its only use is the static factory below.
 */
class DefaultMetricsFactory
{
	/**
	 * Takes no input and keeps no state. The arguments are passed by position, so their order has
	 * to match the FormulaValue constructor.
	 */
	public static FormulaValue buildDefaults()
	{
		// Each FormulaToken gets a name, a byte code (0, 1, 7 or 13 here), three longs and a flag.
		// The path gets a six-entry byte array, a ten-entry long array, two zero longs, byte 1 and
		// two true flags. Several negative long literals recur across tokens, sites and path
		// coordinates. They are separate literals, not shared constants, so editing one occurrence
		// leaves the others unchanged.
		return new FormulaValue
		(
			new GeometryGuide[]
			{
				new GeometryGuide
				(
					"hf",
					105146L
				),
				new GeometryGuide
				(
					"vf",
					110557L
				)
			},
			new FormulaToken[]
			{
				new FormulaToken
				(
					"swd2",
					(byte)0,
					-27273042329626L,
					27273042316901L,
					100000L,
					false
				),
				new FormulaToken
				(
					"shd2",
					(byte)0,
					-27273042329627L,
					27273042316902L,
					100000L,
					false
				),
				new FormulaToken
				(
					"svc",
					(byte)0,
					-27273042329607L,
					27273042316902L,
					100000L,
					false
				),
				new FormulaToken
				(
					"dx1",
					(byte)7,
					-27273042329612L,
					1080000L,
					0L,
					false
				),
				new FormulaToken
				(
					"dx2",
					(byte)7,
					-27273042329612L,
					18360000L,
					0L,
					false
				),
				new FormulaToken
				(
					"dy1",
					(byte)13,
					-27273042329613L,
					1080000L,
					0L,
					false
				),
				new FormulaToken
				(
					"dy2",
					(byte)13,
					-27273042329613L,
					18360000L,
					0L,
					false
				),
				new FormulaToken
				(
					"x1",
					(byte)1,
					-27273042329606L,
					0L,
					-27273042329615L,
					false
				),
				new FormulaToken
				(
					"x2",
					(byte)1,
					-27273042329606L,
					0L,
					-27273042329616L,
					false
				),
				new FormulaToken
				(
					"x3",
					(byte)1,
					-27273042329606L,
					-27273042329616L,
					0L,
					false
				),
				new FormulaToken
				(
					"x4",
					(byte)1,
					-27273042329606L,
					-27273042329615L,
					0L,
					false
				),
				new FormulaToken
				(
					"y1",
					(byte)1,
					-27273042329614L,
					0L,
					-27273042329617L,
					false
				),
				new FormulaToken
				(
					"y2",
					(byte)1,
					-27273042329614L,
					0L,
					-27273042329618L,
					false
				),
				new FormulaToken
				(
					"it",
					(byte)0,
					-27273042329623L,
					-27273042329616L,
					-27273042329615L,
					false
				),
				new FormulaToken
				(
					"wd2",
					(byte)0,
					-27273042329602L,
					1L,
					2L,
					true
				),
				new FormulaToken
				(
					"hd2",
					(byte)0,
					-27273042329603L,
					1L,
					2L,
					true
				),
				new FormulaToken
				(
					"3cd4",
					(byte)0,
					-27273042329601L,
					3L,
					4L,
					true
				),
				new FormulaToken
				(
					"cd2",
					(byte)0,
					-27273042329601L,
					1L,
					2L,
					true
				),
				new FormulaToken
				(
					"cd4",
					(byte)0,
					-27273042329601L,
					1L,
					4L,
					true
				)
			},
			new ConnectionSite[]
			{
				new ConnectionSite
				(
					-27273042329606L,
					-27273042329609L,
					-27273042329628L
				),
				new ConnectionSite
				(
					-27273042329619L,
					-27273042329623L,
					-27273042329629L
				),
				new ConnectionSite
				(
					-27273042329620L,
					-27273042329624L,
					-27273042329630L
				),
				new ConnectionSite
				(
					-27273042329606L,
					-27273042329611L,
					-27273042329630L
				),
				new ConnectionSite
				(
					-27273042329621L,
					-27273042329624L,
					-27273042329630L
				),
				new ConnectionSite
				(
					-27273042329622L,
					-27273042329623L,
					0L
				)
			},
			null,
			new GeometryPath[]
			{
				new GeometryPath
				(
					new byte[]
					{
						1,
						2,
						2,
						2,
						2,
						0
					},
					new long[]
					{
						-27273042329619L,
						-27273042329623L,
						-27273042329606L,
						-27273042329609L,
						-27273042329622L,
						-27273042329623L,
						-27273042329621L,
						-27273042329624L,
						-27273042329620L,
						-27273042329624L
					},
					0L,
					0L,
					(byte)1,
					true,
					true
				)
			},
			new ConnectionSite2(-27273042329620L, -27273042329625L),
			new ConnectionSite2(-27273042329621L, -27273042329624L)
		);
	}

}
