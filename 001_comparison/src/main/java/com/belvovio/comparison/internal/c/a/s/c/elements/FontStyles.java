package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

/**
 * Maps font style names (normal, italic, oblique) to indices and back.
 **/
public class FontStyles
{
	private static final EnumValues styleValues = new EnumValues(1, new String[]{"normal", "italic", "oblique"});

	/**
	 * Converts name of the style to its integer representation.
	 * @param name Name of corresponding style.
	 * @return Index of corresponding style. 
	 **/
	public static int styleIndex(String name)
	{
		// Only names in the table reach indexOf; every other name returns 0, so 0 marks a style
		// that was not recognised.
		if (styleValues.contains(name))
		{
			return styleValues.indexOf(name);
		}
		return 0;
	}

	/**
	 * Converts index of the style to its name.
	 * @param index Index of corresponding style.
	 * @return Name of corresponding style.
	 **/
	public static String styleName(int index)
	{
		return styleValues.nameAt(index);
	}
}
