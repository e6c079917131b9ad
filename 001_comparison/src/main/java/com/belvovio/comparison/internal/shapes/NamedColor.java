/*
 * Defines named color constants as an EnumBase registration instead of a Java enum: a static block
 * builds a value table and registers it, and the private constructor blocks instantiation.
 * NotDefined takes -1, and the 140 color names take 0 through 139 in ascending alphabetical order,
 * so a color's value is its zero-based position in that sorted list.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.enumsupport.EnumBase;

/**
 Named colors and their numeric values.
 */
public final class NamedColor extends EnumBase
{
	/**
	 * Runs once, when the class is initialized, so the table is registered once per class loader.
	 */
	static
	{
		// The table is declared with Integer as its value type even though each constant is given
		// as a long literal; every value here, from -1 to 139, fits in an int.
		register(new EnumBase.Values(NamedColor.class,
		             Integer.class)
		{
			{
				// NotDefined sits at -1, one below the first color, so it cannot collide with any
				// color's index.
				addConstant("NotDefined", -1L);
				// Values count from zero, one step per name: AliceBlue is 0, AntiqueWhite 1, Aqua
				// 2.
				addConstant("AliceBlue", 0L);
				addConstant("AntiqueWhite", 1L);
				addConstant("Aqua", 2L);
				addConstant("Aquamarine", 3L);
				addConstant("Azure", 4L);
				addConstant("Beige", 5L);
				addConstant("Bisque", 6L);
				// Black is the eighth name when AliceBlue counts as the first, so its value is 8 -
				// 1 = 7.
				addConstant("Black", 7L);
				addConstant("BlanchedAlmond", 8L);
				addConstant("Blue", 9L);
				addConstant("BlueViolet", 10L);
				addConstant("Brown", 11L);
				addConstant("BurlyWood", 12L);
				addConstant("CadetBlue", 13L);
				addConstant("Chartreuse", 14L);
				addConstant("Chocolate", 15L);
				addConstant("Coral", 16L);
				addConstant("CornflowerBlue", 17L);
				addConstant("Cornsilk", 18L);
				addConstant("Crimson", 19L);
				addConstant("Cyan", 20L);
				addConstant("DarkBlue", 21L);
				addConstant("DarkCyan", 22L);
				addConstant("DarkGoldenrod", 23L);
				addConstant("DarkGray", 24L);
				addConstant("DarkGreen", 25L);
				addConstant("DarkKhaki", 26L);
				addConstant("DarkMagenta", 27L);
				addConstant("DarkOliveGreen", 28L);
				addConstant("DarkOrange", 29L);
				addConstant("DarkOrchid", 30L);
				addConstant("DarkRed", 31L);
				addConstant("DarkSalmon", 32L);
				addConstant("DarkSeaGreen", 33L);
				addConstant("DarkSlateBlue", 34L);
				addConstant("DarkSlateGray", 35L);
				addConstant("DarkTurquoise", 36L);
				addConstant("DarkViolet", 37L);
				addConstant("DeepPink", 38L);
				addConstant("DeepSkyBlue", 39L);
				addConstant("DimGray", 40L);
				addConstant("DodgerBlue", 41L);
				addConstant("Firebrick", 42L);
				addConstant("FloralWhite", 43L);
				addConstant("ForestGreen", 44L);
				addConstant("Fuchsia", 45L);
				addConstant("Gainsboro", 46L);
				addConstant("GhostWhite", 47L);
				addConstant("Gold", 48L);
				addConstant("Goldenrod", 49L);
				// Alphabetical order decides placement, so Gray (50) comes before Green (51) and
				// GreenYellow (52).
				addConstant("Gray", 50L);
				addConstant("Green", 51L);
				addConstant("GreenYellow", 52L);
				addConstant("Honeydew", 53L);
				addConstant("HotPink", 54L);
				addConstant("IndianRed", 55L);
				addConstant("Indigo", 56L);
				addConstant("Ivory", 57L);
				addConstant("Khaki", 58L);
				addConstant("Lavender", 59L);
				addConstant("LavenderBlush", 60L);
				addConstant("LawnGreen", 61L);
				addConstant("LemonChiffon", 62L);
				addConstant("LightBlue", 63L);
				addConstant("LightCoral", 64L);
				addConstant("LightCyan", 65L);
				addConstant("LightGoldenrodYellow", 66L);
				addConstant("LightGray", 67L);
				addConstant("LightGreen", 68L);
				addConstant("LightPink", 69L);
				addConstant("LightSalmon", 70L);
				addConstant("LightSeaGreen", 71L);
				addConstant("LightSkyBlue", 72L);
				addConstant("LightSlateGray", 73L);
				addConstant("LightSteelBlue", 74L);
				addConstant("LightYellow", 75L);
				addConstant("Lime", 76L);
				addConstant("LimeGreen", 77L);
				addConstant("Linen", 78L);
				addConstant("Magenta", 79L);
				addConstant("Maroon", 80L);
				addConstant("MediumAquamarine", 81L);
				addConstant("MediumBlue", 82L);
				addConstant("MediumOrchid", 83L);
				addConstant("MediumPurple", 84L);
				addConstant("MediumSeaGreen", 85L);
				addConstant("MediumSlateBlue", 86L);
				addConstant("MediumSpringGreen", 87L);
				addConstant("MediumTurquoise", 88L);
				addConstant("MediumVioletRed", 89L);
				addConstant("MidnightBlue", 90L);
				addConstant("MintCream", 91L);
				addConstant("MistyRose", 92L);
				addConstant("Moccasin", 93L);
				addConstant("NavajoWhite", 94L);
				addConstant("Navy", 95L);
				addConstant("OldLace", 96L);
				addConstant("Olive", 97L);
				addConstant("OliveDrab", 98L);
				addConstant("Orange", 99L);
				addConstant("OrangeRed", 100L);
				addConstant("Orchid", 101L);
				addConstant("PaleGoldenrod", 102L);
				addConstant("PaleGreen", 103L);
				addConstant("PaleTurquoise", 104L);
				addConstant("PaleVioletRed", 105L);
				addConstant("PapayaWhip", 106L);
				addConstant("PeachPuff", 107L);
				addConstant("Peru", 108L);
				addConstant("Pink", 109L);
				addConstant("Plum", 110L);
				addConstant("PowderBlue", 111L);
				addConstant("Purple", 112L);
				// Red is 113 because 113 names come before it in the sorted list.
				addConstant("Red", 113L);
				addConstant("RosyBrown", 114L);
				addConstant("RoyalBlue", 115L);
				addConstant("SaddleBrown", 116L);
				addConstant("Salmon", 117L);
				addConstant("SandyBrown", 118L);
				addConstant("SeaGreen", 119L);
				addConstant("SeaShell", 120L);
				addConstant("Sienna", 121L);
				addConstant("Silver", 122L);
				addConstant("SkyBlue", 123L);
				addConstant("SlateBlue", 124L);
				addConstant("SlateGray", 125L);
				addConstant("Snow", 126L);
				addConstant("SpringGreen", 127L);
				addConstant("SteelBlue", 128L);
				addConstant("Tan", 129L);
				addConstant("Teal", 130L);
				addConstant("Thistle", 131L);
				addConstant("Tomato", 132L);
				addConstant("Turquoise", 133L);
				addConstant("Violet", 134L);
				addConstant("Wheat", 135L);
				addConstant("White", 136L);
				addConstant("WhiteSmoke", 137L);
				addConstant("Yellow", 138L);
				// YellowGreen closes the run at 139, so the color values are contiguous; a color
				// inserted mid-list would need every later value renumbered to keep that, which
				// changes the numbers already tied to those names.
				addConstant("YellowGreen", 139L);
			}
		});
	}

	/**
	 * Private and empty, so the class acts only as the owner of the registered constants.
	 */
	private NamedColor()
	{
	}
}
