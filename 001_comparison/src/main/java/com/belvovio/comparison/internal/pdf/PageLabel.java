/*
 * Holds page label settings, read from a label dictionary when one was supplied and otherwise
 * taken from defaults of Arabic numerals and no prefix. Each getter re-reads the dictionary on
 * every call and caches what it finds in its field.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.internal.objects.ArtifactFactory;

public class PageLabel{
	PageLabel(ArtifactFactory dictionary)
	{
		this.dictionary = dictionary;
	}
	
	public PageLabel()
	{
	
	}
	
	private int startNumber = 1;
	private NumberingStyle numberingStyle = NumberingStyle.NumeralsArabic;
	private String prefix = null;	
	private ArtifactFactory dictionary;
	
	/**
	 * Maps a one-character style name D, R, r, A or a to its style; any other string, whether
	 * empty or longer, falls back to Arabic numerals.
	 */
	private NumberingStyle parseStyle(String style)
	{
		if (style.length() == 1)
		{
			switch (style.toCharArray()[0])
			{
				case 'D':
					return NumberingStyle.NumeralsArabic;
				case 'R':
					return NumberingStyle.NumeralsRomanUppercase;
				case 'r':
					return NumberingStyle.NumeralsRomanLowercase;
				case 'A':
					return NumberingStyle.LettersUppercase;
				case 'a':
					return NumberingStyle.LettersLowercase;
			}
		}
		return NumberingStyle.NumeralsArabic;
	}
	
	public NumberingStyle getNumberingStyle()
	{
		{
			if (this.getDictionary() == null)
			{
				return this.numberingStyle;
			}
			// A dictionary without an S entry means no numbering style, unlike the Arabic default
			// used when there is no dictionary; an S entry with a null value keeps the last cached
			// style.
			if (!this.getDictionary().containsKey("S"))
			{
				numberingStyle = NumberingStyle.None;
			}
			else if(this.getDictionary().get("S").getValue() != null)
				numberingStyle = parseStyle(this.getDictionary().get("S").getValue().toString());
			return numberingStyle;
		}
	}
	
	public String getPrefix()
	{
		if (this.getDictionary() == null)
		{
			return prefix;
		}
		// The prefix stays null, or keeps its last cached value, when the P entry is missing or
		// not a string.
		if (this.getDictionary().containsKey("P") && this.getDictionary().get("P").asString() != null)
		{
			prefix = this.getDictionary().get("P").asString().getValue();
		}
		return prefix;
	}
	
	final ArtifactFactory getDictionary()
	{
		return dictionary;
	}
}
