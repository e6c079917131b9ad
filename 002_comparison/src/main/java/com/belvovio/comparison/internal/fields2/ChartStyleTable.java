/*
 * Maps integer style codes to fixed StyleEntry values and applies the matching entry when a shape
 * is built. The static initializer fills one map shared by every instance before any constructor
 * runs. The constructor only looks up context.getStyle() and passes the result to applyStyle from
 * ShapeBase. The codes form six groups of three consecutive values, and the first codes of the
 * groups sit eight apart (1, 9, 17, 25, 33, 41).
 */
package com.belvovio.comparison.internal.fields2;

final class ChartStyleTable extends com.belvovio.comparison.internal.fields2.ShapeBase
{
	/**
	 * Filled once in the static block and only read afterwards. A style code with no entry here
	 * yields whatever StyleMap.get returns for a missing key, and that result is still handed to
	 * applyStyle.
	 */
	private static com.belvovio.comparison.internal.fields2.StyleMap styleTable;

	ChartStyleTable(com.belvovio.comparison.internal.fields2.ChartContext context)
	{
		super(context);
		// Runs only after super(context) has completed, so the lookup and applyStyle act on an
		// already constructed ShapeBase.
		this.applyStyle(styleTable.get(context.getStyle()));
	}

	/**
	 * Within each group the last StyleSlots argument follows the pattern percent(85.0), then
	 * percent(95.0), then ratio(25.0), with NO_OFFSET as the second argument for the third code;
	 * code 42 is the one exception.
	 */
	static
	{
		styleTable = new com.belvovio.comparison.internal.fields2.StyleMap();
		// The group starting at 1 uses a LineStyle(0, 12, null) primary and has no tertiary part.
		styleTable.put(1, new com.belvovio.comparison.internal.fields2.StyleEntry(
				new com.belvovio.comparison.internal.fields2.LineStyle(0, 12, null),
				new com.belvovio.comparison.internal.fields2.StyleSlots(0, 0,
						com.belvovio.comparison.internal.fields2.StyleDefaults.percent(
								85.0)),
				null));
		styleTable.put(2, new com.belvovio.comparison.internal.fields2.StyleEntry(
				new com.belvovio.comparison.internal.fields2.LineStyle(0, 12, null),
				new com.belvovio.comparison.internal.fields2.StyleSlots(0, 0,
						com.belvovio.comparison.internal.fields2.StyleDefaults.percent(
								95.0)),
				null));
		styleTable.put(3, new com.belvovio.comparison.internal.fields2.StyleEntry(
				new com.belvovio.comparison.internal.fields2.LineStyle(0, 12, null),
				new com.belvovio.comparison.internal.fields2.StyleSlots(0,
						com.belvovio.comparison.internal.fields2.StyleDefaults.NO_OFFSET,
						com.belvovio.comparison.internal.fields2.StyleDefaults.ratio(25.0)),
				null));
		// The group starting at 9 repeats the group at 1 and adds ExtraStyle(0, 0, null) as the
		// third part.
		styleTable.put(9, new com.belvovio.comparison.internal.fields2.StyleEntry(
				new com.belvovio.comparison.internal.fields2.LineStyle(0, 12, null),
				new com.belvovio.comparison.internal.fields2.StyleSlots(0, 0,
						com.belvovio.comparison.internal.fields2.StyleDefaults.percent(
								85.0)),
				new com.belvovio.comparison.internal.fields2.ExtraStyle(0,
						0, null)));
		styleTable.put(10, new com.belvovio.comparison.internal.fields2.StyleEntry(
				new com.belvovio.comparison.internal.fields2.LineStyle(0, 12, null),
				new com.belvovio.comparison.internal.fields2.StyleSlots(0, 0,
						com.belvovio.comparison.internal.fields2.StyleDefaults.percent(
								95.0)),
				new com.belvovio.comparison.internal.fields2.ExtraStyle(0,
						0, null)));
		styleTable.put(11, new com.belvovio.comparison.internal.fields2.StyleEntry(
				new com.belvovio.comparison.internal.fields2.LineStyle(0, 12, null),
				new com.belvovio.comparison.internal.fields2.StyleSlots(0,
						com.belvovio.comparison.internal.fields2.StyleDefaults.NO_OFFSET,
						com.belvovio.comparison.internal.fields2.StyleDefaults.ratio(25.0)),
				new com.belvovio.comparison.internal.fields2.ExtraStyle(0,
						0, null)));
		// From 17 on, groups have no LineStyle primary and their StyleSlots starts with 2; the
		// group at 17 uses ExtraStyle(1, 0, null).
		styleTable.put(17, new com.belvovio.comparison.internal.fields2.StyleEntry(null,
				new com.belvovio.comparison.internal.fields2.StyleSlots(2, 0,
						com.belvovio.comparison.internal.fields2.StyleDefaults.percent(
								85.0)),
				new com.belvovio.comparison.internal.fields2.ExtraStyle(1, 0, null)));
		styleTable.put(18, new com.belvovio.comparison.internal.fields2.StyleEntry(null,
				new com.belvovio.comparison.internal.fields2.StyleSlots(2, 0,
						com.belvovio.comparison.internal.fields2.StyleDefaults.percent(
								95.0)),
				new com.belvovio.comparison.internal.fields2.ExtraStyle(1, 0, null)));
		styleTable.put(19, new com.belvovio.comparison.internal.fields2.StyleEntry(null,
				new com.belvovio.comparison.internal.fields2.StyleSlots(2,
						com.belvovio.comparison.internal.fields2.StyleDefaults.NO_OFFSET,
						com.belvovio.comparison.internal.fields2.StyleDefaults.ratio(25.0)),
				new com.belvovio.comparison.internal.fields2.ExtraStyle(1, 0, null)));
		// Same as the group at 17, except that the third part is ExtraStyle(2, 0, null).
		styleTable.put(25, new com.belvovio.comparison.internal.fields2.StyleEntry(null,
				new com.belvovio.comparison.internal.fields2.StyleSlots(2, 0,
						com.belvovio.comparison.internal.fields2.StyleDefaults.percent(
								85.0)),
				new com.belvovio.comparison.internal.fields2.ExtraStyle(2, 0, null)));
		styleTable.put(26, new com.belvovio.comparison.internal.fields2.StyleEntry(null,
				new com.belvovio.comparison.internal.fields2.StyleSlots(2, 0,
						com.belvovio.comparison.internal.fields2.StyleDefaults.percent(
								95.0)),
				new com.belvovio.comparison.internal.fields2.ExtraStyle(2, 0, null)));
		styleTable.put(27, new com.belvovio.comparison.internal.fields2.StyleEntry(null,
				new com.belvovio.comparison.internal.fields2.StyleSlots(2,
						com.belvovio.comparison.internal.fields2.StyleDefaults.NO_OFFSET,
						com.belvovio.comparison.internal.fields2.StyleDefaults.ratio(25.0)),
				new com.belvovio.comparison.internal.fields2.ExtraStyle(2, 0, null)));
		// The group at 33 matches the group at 1, but its LineStyle has 0 in place of 12.
		styleTable.put(33, new com.belvovio.comparison.internal.fields2.StyleEntry(
				new com.belvovio.comparison.internal.fields2.LineStyle(0, 0, null),
				new com.belvovio.comparison.internal.fields2.StyleSlots(0, 0,
						com.belvovio.comparison.internal.fields2.StyleDefaults.percent(
								85.0)),
				null));
		styleTable.put(34, new com.belvovio.comparison.internal.fields2.StyleEntry(
				new com.belvovio.comparison.internal.fields2.LineStyle(0, 0, null),
				new com.belvovio.comparison.internal.fields2.StyleSlots(0, 0,
						com.belvovio.comparison.internal.fields2.StyleDefaults.percent(
								95.0)),
				null));
		// Unlike every other entry, code 35 also puts NO_OFFSET and percent(25.0) into its
		// LineStyle, mirroring the StyleSlots of the third code.
		styleTable.put(35, new com.belvovio.comparison.internal.fields2.StyleEntry(
				new com.belvovio.comparison.internal.fields2.LineStyle(0,
						com.belvovio.comparison.internal.fields2.StyleDefaults.NO_OFFSET,
						com.belvovio.comparison.internal.fields2.StyleDefaults.percent(25.0)),
				new com.belvovio.comparison.internal.fields2.StyleSlots(0,
						com.belvovio.comparison.internal.fields2.StyleDefaults.NO_OFFSET,
						com.belvovio.comparison.internal.fields2.StyleDefaults.ratio(25.0)),
				null));
		// The group at 41 repeats the group at 25, including ExtraStyle(2, 0, null).
		styleTable.put(41, new com.belvovio.comparison.internal.fields2.StyleEntry(null,
				new com.belvovio.comparison.internal.fields2.StyleSlots(2, 0,
						com.belvovio.comparison.internal.fields2.StyleDefaults.percent(
								85.0)),
				new com.belvovio.comparison.internal.fields2.ExtraStyle(2, 0, null)));
		// Code 42 passes null as the last StyleSlots argument where the other middle codes pass
		// percent(95.0).
		styleTable.put(42, new com.belvovio.comparison.internal.fields2.StyleEntry(null,
				new com.belvovio.comparison.internal.fields2.StyleSlots(2, 0,
						null),
				new com.belvovio.comparison.internal.fields2.ExtraStyle(2, 0, null)));
		styleTable.put(43, new com.belvovio.comparison.internal.fields2.StyleEntry(null,
				new com.belvovio.comparison.internal.fields2.StyleSlots(2,
						com.belvovio.comparison.internal.fields2.StyleDefaults.NO_OFFSET,
						com.belvovio.comparison.internal.fields2.StyleDefaults.ratio(25.0)),
				new com.belvovio.comparison.internal.fields2.ExtraStyle(2, 0, null)));
	}
}
