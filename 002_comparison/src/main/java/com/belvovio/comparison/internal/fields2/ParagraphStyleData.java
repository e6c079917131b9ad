/*
 * Mutable holder for one paragraph style's values, with package-private fields that callers set
 * directly. The constructor creates the settings object, so it is non-null from the start.
 * outlineLevel starts at 2, while the other int fields start at 0.
 */
package com.belvovio.comparison.internal.fields2;

final class ParagraphStyleData
{
	ParagraphSettings settings;
	int level;
	boolean autoUpdate;
	boolean hidden;
	int family;
	String name;
	String displayName;
	String parentStyleName;
	String nextStyleName;
	TabStopList tabStops;
	String listStyleName;
	String masterPageName;
	String styleClass;
	String dataStyleName;
	int outlineLevel = 2;
	String percentageDataStyleName;
	String listLevelStyle;
	boolean widowControl;
	String fontName;
	String fontNameAsian;
	String fontNameComplex;
	String language;
	String country;
	String languageAsian;
	String countryAsian;
	String languageComplex;
	String countryComplex;
	AuthorInfo author;

	ParagraphStyleData()
	{
		settings = new ParagraphSettings();
	}
}
