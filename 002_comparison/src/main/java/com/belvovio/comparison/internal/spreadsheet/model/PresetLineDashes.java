/*
 * Maps preset line dash names to codes and back through an EnumLookup, where each code is the
 * name's array position: solid is 0 and sysDashDotDot is 10.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.bidi2.EnumLookup;

public class PresetLineDashes
{
	private static final EnumLookup presetNames = new EnumLookup(new String[]
	{
		"solid",
		"dot",
		"dash",
		"lgDash",
		"dashDot",
		"lgDashDot",
		"lgDashDotDot",
		"sysDash",
		"sysDot",
		"sysDashDot",
		"sysDashDotDot"
	});


	public static int parse(String name)
	{
		return presetNames.indexOf(name);
	}

	public static String format(int code)
	{
		return presetNames.nameAt(code);
	}

}
