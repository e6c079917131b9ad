package com.belvovio.comparison.internal.c.a.s;

// 
// *
// Represents a master (main) theme.
// 
public interface IMasterTheme extends ITheme
{
	/**
	 * Gets a collection of extra color schemes for a master theme.
	 */
	IExtraColorSchemeCollection getExtraColorSchemes();

	/**
	 * Gets a theme name.
	 */
	String getName();

	/**
	 * Sets a theme name.
	 */
	void setName(String value);
}
