package com.belvovio.comparison.internal.c.a.s;

// 
// *
// Manager of a theme for a master.
// 
public interface IMasterThemeManager extends IThemeManager
{
	// 
	// *
	// Determines whether theme should be overriden.
	// 
	boolean isOverrideThemeEnabled();

	/**
	 * Only setter for the enable flag; the override theme itself has a separate setter.
	 */
	void setOverrideThemeEnabled(boolean value);

	// 
	// *
	// Returns a theme overriding the default master theme.
	// 
	IMasterTheme getOverrideTheme();

	// 
	// *
	// Sets a theme overriding the default master theme.
	// 
	void setOverrideTheme(IMasterTheme value);
}
