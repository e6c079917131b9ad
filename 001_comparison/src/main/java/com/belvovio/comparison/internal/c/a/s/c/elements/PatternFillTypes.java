/*
 * Converts fill pattern names to byte codes and back through a 55-name EnumValues table that
 * starts with "unknown" and ends with "diagCross".
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class PatternFillTypes
{
	private final static EnumValues PATTERN_TYPES = new EnumValues(new String[]
	{ "unknown", "pct5", "pct10", "pct20", "pct25", "pct30", "pct40", "pct50", "pct60", "pct70", "pct75", "pct80",
			"pct90", "dkHorz", "dkVert", "dkDnDiag", "dkUpDiag", "smCheck", "trellis", "ltHorz", "ltVert", "ltDnDiag",
			"ltUpDiag", "smGrid", "dotDmnd", "wdDnDiag", "wdUpDiag", "dashUpDiag", "dashDnDiag", "narVert", "narHorz",
			"dashVert", "dashHorz", "lgConfetti", "lgGrid", "horzBrick", "lgCheck", "smConfetti", "zigZag", "solidDmnd",
			"diagBrick", "openDmnd", "plaid", "sphere", "weave", "dotGrid", "divot", "shingle", "wave", "horz", "vert",
			"cross", "dnDiag", "upDiag", "diagCross" });

	/**
	 * Unlike PaneStates there is no contains check or default here, so whatever indexOf returns
	 * for a name, known or not, is narrowed to byte without a range check.
	 */
	public static byte parsePatternType(String name)
	{
		return (byte) PATTERN_TYPES.indexOf(name);
	}

	/**
	 * The byte widens to int for nameOf, so any value is looked up exactly as given.
	 */
	public static String formatPatternType(byte value)
	{
		return PATTERN_TYPES.nameOf(value);
	}
}
