/*
 * Maps the text effect names in the list to int codes and back through one shared EnumValues
 * table.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

/**
 * Text effect names.
 */
public class EffectTypeEnum
{
	// <fields>
	private static final com.belvovio.comparison.internal.c.a.s.c.media.EnumValues EFFECT_NAMES = new com.belvovio.comparison.internal.c.a.s.c.media.EnumValues(1, new String[]
	{
		"blinkBackground",
		"lights",
		"antsBlack",
		"antsRed",
		"shimmer",
		"sparkle",
		"none"
	});
	// </fields>

	// <methods>
	public static int parse(String name)
	{
		// Names not in the list, null included, parse to 0.
		return EFFECT_NAMES.contains(name) ? EFFECT_NAMES.valueOf(name) : 0;
	}

	public static String toName(int type)
	{
		return EFFECT_NAMES.nameOf(type);
	}
	// </methods>
}
