package com.belvovio.comparison.internal.enumsupport;

import com.belvovio.comparison.internal.core.lang.system.runtime.types.BitMask;

/**
 * Helper class for enums.<br>
 */
public final class EnumUtils {

	/**
	 * Simple wrapper for EnumBase.toString
	 * 
	 * @param enumType
	 *            The type of the enum to convert to string.
	 * @param lValue
	 *            The value to convert to a string.
	 * @return The string representation of the enum.
	 */
	public static String toString(Class<?> enumType, long lValue) {
		return EnumBase.toString(enumType, lValue);
	}

	/**
	 * Determines if two enum field values are equal
	 * 
	 * @param srcType
	 *            The type of the first enum
	 * @param srcValue
	 *            The value of the first enum field
	 * @param tgtType
	 *            The type of the second enum
	 * @param tgtValue
	 *            The value of the second enum field
	 * @return True if both enum fields have the same values
	 */
	public static boolean equalsValue(Class<?> srcType, long srcValue, Class<?> tgtType, long tgtValue) {
		// Gives false when either type is null, the types differ, or the type is not an enum.
		// Equal numbers of different enum types are therefore unequal.
		if (srcType == null || tgtType == null || !srcType.equals(tgtType) || (!BitMask.typeOf(srcType).isEnum())) {
			return false;
		}
        else return srcValue == tgtValue;
	}
}
