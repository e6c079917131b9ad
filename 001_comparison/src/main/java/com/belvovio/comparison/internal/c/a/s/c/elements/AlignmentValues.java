/*
 * Converts between the alignment keyword strings listed in the shared table and integer codes, in
 * both directions.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.engine.core.impl.formats.serialization.StringIndexTable;

public class AlignmentValues
{
	private final static StringIndexTable alignmentTable = new StringIndexTable(1, new String[]
	{ "top-left", "top", "top-right", "left", "center", "right", "bottom-left", "bottom-right" });

	public static int parse(String value)
	{
		// A string that is not in the table parses to 0 rather than failing.
		return alignmentTable.contains(value) ? alignmentTable.getIndex(value) : 0;
	}

	public static String format(int value)
	{
		return alignmentTable.getName(value);
	}
}
