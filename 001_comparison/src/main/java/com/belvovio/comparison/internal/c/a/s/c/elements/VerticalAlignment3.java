package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

/// 
/// Maps the values "none", "bottom", "top" and "center" to their indexes.
/// 
public class VerticalAlignment3 {
	
	/// 
	/// The values table.
	/// 
	private static final EnumValues VALUES = new EnumValues(1, new String[] {"none", "bottom", "top", "center"});
	
	/// 
	/// Parses a value from the table; unknown values give 0.
	/// 
	/// <param name="value">String value.</param>
	/// <returns>Enum value.</returns>
	public static int parse(String value) {
		// contains is checked first so a name outside the table yields 0 instead of whatever
		// indexOf returns for a miss.
		return VALUES.contains(value) ? VALUES.indexOf(value) : 0;
	}
	
	/// 
	/// Formats a value from the table.
	/// 
	/// <param name="index">Enum value.</param>
	/// <returns>String value.</returns>
	public static String format(int index) {
		return VALUES.nameOf(index);
	}
}
