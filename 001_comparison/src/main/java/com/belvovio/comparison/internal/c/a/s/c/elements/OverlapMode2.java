package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

/// <summary>
/// Represents a parsing of overlap mode values.
/// </summary>
public class OverlapMode2
{
	// Helps in converting text values to overlap mode values.
	private static final EnumValues overlapModeNames = new EnumValues(1, new String[] { "none", "banner", "overlapping" });
	/// <summary>
	/// Parses a string to get an overlap mode value.
	/// </summary>
	/// <param r="val">
	/// A name of the overlap mode.
	/// </param>
	/// <returns>
	/// Returns the overlap mode value, or 0 for an unknown name.
	/// </returns>
	public static int parseOverlapMode(String val)
	{
		// containsName is checked first, so an unknown name gives 0 instead of reaching valueOf.
		return overlapModeNames.containsName(val) ? overlapModeNames.valueOf(val) : 0;
	}

	/// <summary>
	/// Returns a string representation of an overlap mode value.
	/// </summary>
	/// <param r="val">
	/// The overlap mode.
	/// </param>
	/// <returns>
	/// Returns a string value related to the given overlap mode value.
	/// </returns>
	public static String formatOverlapMode(int val)
	{
		// There is no check here. For a value with no entry, the result depends on
		// EnumValues.nameOf.
		return overlapModeNames.nameOf(val);
	}

}
