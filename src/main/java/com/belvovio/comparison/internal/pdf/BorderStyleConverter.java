/*
 * Converts BorderStyle values to one-letter codes and long names and back. fromName matches either
 * form and falls back to Solid for any unknown name.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.helpers.KeyIndex;

public class BorderStyleConverter
{

	/**
	 * Each style owns one adjacent code/name pair, so the match position picks the style, e.g.
	 * "bevelled" at index 5 gives Beveled. Indexes 0–1 fall to the Solid default.
	 */
	private final static KeyIndex styleNames =
			new KeyIndex("S", "solid", "D", "dash", "B", "bevelled", "I", "inset", "U", "underline");

	public static String toShortCode(BorderStyle style)
	{
		switch (style)
		{
			case Dashed:
				return "D";
			case Beveled:
				return "B";
			case Inset:
				return "I";
			case Underline:
				return "U";
			case Solid:
				return "S";
		}

		throw new UnsupportedOperationException("Unknown enum element");
	}

	public static String toLongName(BorderStyle style)
	{
		switch (style)
		{
			case Solid:
				return "solid";
			case Dashed:
				return "dash";
			case Beveled:
				return "bevelled";
			case Inset:
				return "inset";
			case Underline:
				return "underline";
		}

		throw new UnsupportedOperationException("Unknown enum element");
	}

	public static BorderStyle fromName(String style)
	{
		switch (styleNames.indexOf(style))
		{
			case 2:
			case 3:
				return BorderStyle.Dashed;
			case 4:
			case 5:
				return BorderStyle.Beveled;
			case 6:
			case 7:
				return BorderStyle.Inset;
			case 8:
			case 9:
				return BorderStyle.Underline;
			default:
				return BorderStyle.Solid;
		}
	}
}
