package com.belvovio.comparison.internal.c.a.s;

// 
// *
// Interface that returns a master theme manager for a master-themeable object.
// 
public interface IMasterThemeable extends IThemeable
{
	// 
	// *
	// Gets a theme manager of object.
	// 
	IMasterThemeManager getThemeManager();
}
