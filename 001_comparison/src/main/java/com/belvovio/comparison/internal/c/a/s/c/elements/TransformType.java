package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

/// 
/// Maps the transform type names to their indexes.
/// 
public class TransformType {
	
	/// 
	/// The values table.
	/// 
	private static final EnumValues VALUES = new EnumValues(1, new String[] {"identity", "product", "table", "affine", "mathml", "unknown"});
	
	/// 
	/// Parses a value from the table; unknown values give 0.
	/// 
	/// <param name="value">String value.</param>
	/// <returns>Enum value.</returns>
	public static int parse(String value) {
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
