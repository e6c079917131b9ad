package com.belvovio.comparison.internal.c.a.s;

// 
// *
// Manager of overriding theme.
// 
public interface IOverrideThemeManager extends IThemeManager
{
	// 
	// *
	// Determines whether theme should be overriden.
	// 
	boolean isOverrideThemeEnabled();

	// 
	// *
	// Returns a theme overriding the inherited theme.
	// 
	IOverrideTheme getOverrideTheme();

	// 
	// *
	// Sets a theme overriding the inherited theme.
	// 
	void setOverrideTheme(IOverrideTheme value);
}
