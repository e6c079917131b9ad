package com.belvovio.comparison.internal.imaging;

/**
 * Labels the different type of methods for substituting local equivalents for
 * European digits used in international applications.
 * <p>
 */
public enum StringDigitSubstitution {
	/**
	 * Specifies substitutions according to the System.Globalization.RegionInfo based on the Windows Display Language.
	 */
	User, // 0
	/**
	 * Disables substitutions; European digits are displayed.
	 */
	None, // 1
	/**
	 * Specifies substitutions based on the Windows language tag.
	 */
	National, // 2
	/**
	 * Specifies substitutions based on the language of the text.
	 */
	Traditional, // 3
}
