/*
 * Holds one shared instance, created when the class loads and reached through getInstance, that
 * owns a DefaultFontSettings and a DefaultParagraphSettings object. getDefaultFontName reads from
 * the font settings, and the package-level getters return those same field objects.
 */
package com.belvovio.comparison.internal.fields2;

import com.belvovio.comparison.internal.datetime.DefaultFontSettings;
import com.belvovio.comparison.internal.datetime.DefaultParagraphSettings;

public class FontDefaults
{
	private static FontDefaults instance = new FontDefaults();
	private DefaultFontSettings fontDefaults = new DefaultFontSettings();
	private DefaultParagraphSettings paragraphDefaults = new DefaultParagraphSettings();
	
	public String getDefaultFontName()
	{
		return this.fontDefaults.getDefaultFontName();
	}
	
	
	public static FontDefaults getInstance()
	{
		return instance;
	}
	
	final DefaultFontSettings getFontDefaults()
	{
		return fontDefaults;
	}
	
	final DefaultParagraphSettings getParagraphDefaults()
	{
		return paragraphDefaults;
	}
	
}
