/*
 * Converts LineEndingStyle values to and from their PDF names. toName switches over the ten
 * constants and fromName looks the name up by position in a fixed list.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.helpers.KeyIndex;

public class LineEndingStyles
{
	/**
	 * Names in enum declaration order, so a name's index equals the position used by fromName; for
	 * example "Circle" is at index 2.
	 */
	private static final KeyIndex names = new KeyIndex(
		/*LineEndingStyle.None */            "None",
		/*LineEndingStyle.Square */          "Square",
		/*LineEndingStyle.Circle */          "Circle",
		/*LineEndingStyle.Diamond */         "Diamond",
		/*LineEndingStyle.OpenArrow */       "OpenArrow",
		/*LineEndingStyle.ClosedArrow */     "ClosedArrow",
		/*LineEndingStyle.Butt */            "Butt",
		/*LineEndingStyle.ROpenArrow */      "ROpenArrow",
		/*LineEndingStyle.RClosedArrow */    "RClosedArrow",
		/*LineEndingStyle.Slash */           "Slash");

	/**
	 * Maps each constant to its name and throws UnsupportedOperationException for anything the
	 * switch does not list.
	 */
	public static String toName(LineEndingStyle value)
	{
		switch (value)
		{
			case None: return "None";
			case Square: return "Square";
			case Circle: return "Circle";
			case Diamond: return "Diamond";
			case OpenArrow: return "OpenArrow";
			case ClosedArrow: return "ClosedArrow";
			case Butt: return "Butt";
			case ROpenArrow: return "ROpenArrow";
			case RClosedArrow: return "RClosedArrow";
			case Slash: return "Slash";

			default: throw new UnsupportedOperationException("Unknown enum element");
		}
	}

	/**
	 * Any index outside 0 to 9, which includes a name missing from the list, falls back to None
	 * instead of failing.
	 */
	public static LineEndingStyle fromName(String value)
	{
		switch (names.indexOf(value))
		{
			case 0 : return LineEndingStyle.None;
			case 1 : return LineEndingStyle.Square;
			case 2 : return LineEndingStyle.Circle;
			case 3 : return LineEndingStyle.Diamond;
			case 4 : return LineEndingStyle.OpenArrow;
			case 5 : return LineEndingStyle.ClosedArrow;
			case 6 : return LineEndingStyle.Butt;
			case 7 : return LineEndingStyle.ROpenArrow;
			case 8 : return LineEndingStyle.RClosedArrow;
			case 9 : return LineEndingStyle.Slash;

			default: return LineEndingStyle.None;
		}
	}
}
