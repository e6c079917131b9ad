/*
 * Converts icon-set names to integer codes and back through one EnumValues table; parseIconSet
 * maps text absent from the table to 0 instead of failing, and formatIconSet looks the name up
 * with nameAt.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class IconSetTypes
{
	private static final EnumValues iconSetNames = new EnumValues(1, new String[] { "3Arrows", "3ArrowsGray",
		"3Flags", "3TrafficLights1", "3TrafficLights2", "3Signs", "3Symbols", "3Symbols2", "4Arrows", "4ArrowsGray",
		"4RedToBlack", "4Rating", "4TrafficLights", "5Arrows", "5ArrowsGray", "5Rating", "5Quarters" });

	public static int parseIconSet(String text)
	{
		return iconSetNames.contains(text) ? iconSetNames.indexOf(text) : 0;
	}

	public static String formatIconSet(int iconSet)
	{
		return iconSetNames.nameAt(iconSet);
	}
}
