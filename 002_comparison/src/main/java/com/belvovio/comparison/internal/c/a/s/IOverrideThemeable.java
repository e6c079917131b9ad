package com.belvovio.comparison.internal.c.a.s;

// 
// *
// Interface that returns an overriding theme manager for an override-themeable object.
// 
public interface IOverrideThemeable extends IThemeable
{
	// 
	// *
	// Gets an overriding theme manager of object.
	// 
	IOverrideThemeManager getThemeManager();
}
