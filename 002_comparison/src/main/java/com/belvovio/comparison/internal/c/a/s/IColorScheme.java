/*
 * A slide component that gives the theme's twelve colors (two dark and light pairs, six accents
 * and two hyperlink colors), plus a lookup by byte scheme index.
 */
package com.belvovio.comparison.internal.c.a.s;

/**
 * Theme Color Scheme.
 */
public interface IColorScheme extends ISlideComponent
{
	IColorFormat getByColorSchemeIndex(byte index);

	IColorFormat getDark1();
	IColorFormat getLight1();
	IColorFormat getDark2();
	IColorFormat getLight2();
	IColorFormat getAccent1();
	IColorFormat getAccent2();
	IColorFormat getAccent3();
	IColorFormat getAccent4();
	IColorFormat getAccent5();
	IColorFormat getAccent6();
	IColorFormat getHyperlink();
	IColorFormat getFollowedHyperlink();
}
