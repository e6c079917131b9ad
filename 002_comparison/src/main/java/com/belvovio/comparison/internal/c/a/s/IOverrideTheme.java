package com.belvovio.comparison.internal.c.a.s;

// 
// *
// Represents an overriding theme.
// 
public interface IOverrideTheme extends ITheme
{
	// 
	// *
	// Takes colors from parent slide/layout color scheme and initializes this color
	// scheme with these colors.
	// 
	void initColorSchemeFrom(IColorScheme colorScheme);

	// 
	// *
	// Initializes current theme's color scheme with parent's color scheme's colors.
	// 
	void initColorSchemeFromInherited();

	// 
	// *
	// Remove all theme properties (i.e. DML themeElements, extra color schemes, theme overrides),
	// leaves color scheme mapping untouched.
	// 
	void clear();
}
