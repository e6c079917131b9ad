/*
 * Maps the strings "none", "lvl" and "ctr" to int codes through EnumValues and back; parsing
 * returns 0 for any unlisted string.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class LabelAlignment {
	//Possible values
    private static final EnumValues VALUES = new EnumValues(1, new String[] {
        "none", "lvl", "ctr"
    });
	
	public static int parseLabelAlignment(String label) {
        return VALUES.contains(label) ? VALUES.parse(label) : 0;
    }

    public static String formatLabelAlignment(int label) {
        return VALUES.format(label);
    }
}
